/*
 * Sets PaymentManager.serviceReady once the service reports ready; a false report never clears it.
 */
package payment;

import com.brisato.payment.BrisatoPaymentService;

final class ServiceReadyListener implements BrisatoPaymentService.OnPaymentSeviceListener {
    @Override
    public final void onPaymentServiceReady(boolean ready) {
        if (ready) {
            PaymentManager.serviceReady = true;
        }
    }
}
