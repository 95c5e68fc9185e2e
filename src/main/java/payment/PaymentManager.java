/*
 * Wraps the payment service. initService obtains and registers it, ServiceReadyListener sets
 * serviceReady, startPurchase builds an order whose result goes to PaymentResultListener, and
 * releaseService unregisters it. Outcomes reach GiftShop only through the static paymentState,
 * which GiftShop checks on each completePurchase call.
 */
package payment;

import android.content.Context;

import com.brisato.payment.BrisatoPayment;
import com.brisato.payment.BrisatoPaymentService;
import com.brisato.payment.PaymentOrder;

public final class PaymentManager {
    public static BrisatoPaymentService paymentService;
    public static boolean serviceReady = false;
    // 0 idle, 50 waiting for result, 100 paid, -1 failed
    public static byte paymentState = 0;

    public static byte getPaymentState() {
        return paymentState;
    }

    public static void initService(Context context) {
        paymentService = BrisatoPayment.getPaymentService();
        paymentService.registerService(context, new ServiceReadyListener());
    }

    public static void startPurchase(String productId, String productName, double paymentPrice, double callbackPrice) {
        // Without a ready service the state becomes -1 at once, which completePurchase clears back
        // to idle.
        if (paymentService != null && serviceReady) {
            PaymentOrder order = new PaymentOrder();
            order.setProductId(productId);
            order.setProductName(productName);
            order.setPaymentPrice(paymentPrice);
            order.setPayMethod(1024);
            order.setCallbackPrice(callbackPrice);
            paymentService.startPaymentProcess(order, new PaymentResultListener());
        } else {
            paymentState = -1;
        }
    }

    public static void releaseService() {
        if (paymentService != null) {
            paymentService.unregisterService();
            paymentService = null;
        }
    }
}
