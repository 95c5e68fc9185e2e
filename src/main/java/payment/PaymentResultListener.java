/*
 * Translates payment callbacks into PaymentManager.paymentState: 100 marks success, while 101,
 * 104, 105 and -1 mark failure. Any other code leaves the state at 50, so completePurchase keeps
 * waiting.
 */
package payment;

import com.brisato.payment.OnPaymentResultListener;
import com.brisato.payment.PaymentOrder;

final class PaymentResultListener implements OnPaymentResultListener {
    @Override
    public final void onPaymentStateUpdate(String orderId, int state, PaymentOrder order) {
        if (state == 100) {
            PaymentManager.paymentState = 100;
        } else if (state == 101) {
            PaymentManager.paymentState = -1;
        } else if (state == 104) {
            PaymentManager.paymentState = -1;
        } else if (state == 105) {
            PaymentManager.paymentState = -1;
        } else if (state == -1) {
            PaymentManager.paymentState = -1;
        }
    }
}
