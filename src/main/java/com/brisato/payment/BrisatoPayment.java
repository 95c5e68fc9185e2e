/*
 * Lazily creates the single BrisatoPaymentServiceImpl. Because the getter is synchronized, threads
 * racing on the first call still share one instance.
 */
package com.brisato.payment;

/**
 * 获取支付服务的入口。整个应用共用一个服务对象。
 */
public class BrisatoPayment {
	private static BrisatoPaymentServiceImpl sService;

	/**
	 * The first call must run on a thread with a Looper (the service builds its Handler).
	 */
	public static synchronized BrisatoPaymentService getPaymentService() {
		if (sService == null)
			sService = new BrisatoPaymentServiceImpl();
		return sService;
	}
}
