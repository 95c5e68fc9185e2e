/*
 * Checks how BrisatoPaymentServiceImpl behaves when the payment service app is absent, is signed
 * by someone else, or is installed after registration, and checks PaymentUtil.md5. With no
 * bindable service, registerService returns false and startPaymentProcess answers
 * PAYMENT_RES_INVALID_SERVICE. A missing app leaves the order and listener pending and prompts
 * with a toast. A wrongly signed app is refused at the signature check and nothing is kept.
 */
package com.brisato.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class PaymentServiceTest {
	/** A self-signed certificate made for this test: a "com.brisato" that Brisato did not sign. */
	private static final String OTHER_CERT =
			"MIIBdzCCASGgAwIBAgIUVFeUoKBW0S1+c/v4yYAApLdb6powDQYJKoZIhvcNAQELBQAwEDEOMAwGA1UE"
			+ "AwwFb3RoZXIwHhcNMjYxMjE1MTgyNjIzWhcNMzYxMjEyMTgyNjIzWjAQMQ4wDAYDVQQDDAVvdGhlcjBc"
			+ "MA0GCSqGSIb3DQEBAQUAA0sAMEgCQQC8l8100xb2QltEAQqEASMT5JQSzMFGV5c4pdMFb0+3FXNsIMqx"
			+ "uTlXugvim2GlklB+TfVmqWENQsJ+vNuiuvjbAgMBAAGjUzBRMB0GA1UdDgQWBBRqUjdGjcEzHeaA2ER0"
			+ "g/PCH2O+hzAfBgNVHSMEGDAWgBRqUjdGjcEzHeaA2ER0g/PCH2O+hzAPBgNVHRMBAf8EBTADAQH/MA0G"
			+ "CSqGSIb3DQEBCwUAA0EAFfSFXCYhb7XUHGxBpJFbdrXroS4KxHnkIXTv51+woZ6b3jb4rk4gVFlpAYyQ"
			+ "va3B0N6GzR5Uk2qDGhAAsX2o0A==";

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Any result delivered here fails the test, since none of these cases can complete a payment.
	 */
	private final OnPaymentResultListener listener = new OnPaymentResultListener() {
		public void onPaymentStateUpdate(String orderId, int state, PaymentOrder order) {
			fail("no result may arrive without a service");
		}
	};

	@Test
	public void paymentWithoutServiceAppAnswers111AndStaysPending() {
		// The impl is reached through BrisatoPayment.getPaymentService, so that factory must
		// return a BrisatoPaymentServiceImpl for the cast to hold.
		BrisatoPaymentServiceImpl service = (BrisatoPaymentServiceImpl) BrisatoPayment.getPaymentService();
		assertFalse(service.registerService(app));
		// With a null id, the later check shows no order id is assigned when no service is
		// reached.
		PaymentOrder order = ParcelAndBinderTest.order(null);

		assertEquals(PaymentOrder.PAYMENT_RES_INVALID_SERVICE, service.startPaymentProcess(order, listener));
		// The pending order and listener are the very objects passed in, held by reference.
		assertSame(order, service.mPendingOrder);
		assertSame(listener, service.mPendingListener);
		assertNull(order.getOrderId());
		// the user is asked to install the service app
		shadowOf(Looper.getMainLooper()).idle();
		// The toast text must contain whatever CHECK_PACKAGENAME holds.
		assertTrue(ShadowToast.getTextOfLatestToast().contains(PaymentUtil.CHECK_PACKAGENAME));
	}

	@Test
	public void serviceAppWithOtherSignatureIsRefused() {
		// Installs a com.brisato package signed with the test certificate, so registerService
		// finds the app and must reject it on its signature.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.brisato";
		info.signatures = new Signature[] { new Signature(Base64.getDecoder().decode(OTHER_CERT)) };
		shadowOf(app.getPackageManager()).installPackage(info);
		BrisatoPaymentServiceImpl service = new BrisatoPaymentServiceImpl();

		assertFalse(service.registerService(app));
		// No service connection was opened.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
		// refused at the digest comparison, not as a missing app
		boolean mismatch = false;
		// Both a signature refusal and a missing app return false; only this log message tells
		// them apart.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BrisatoPaymentServiceImpl"))
			mismatch |= item.msg.equals("NO PASS VALIDATION SERVICE: 0");
		assertTrue(mismatch);

		// installed but never bound: unpaid, and nothing kept for a replay
		assertEquals(PaymentOrder.PAYMENT_RES_INVALID_SERVICE,
				service.startPaymentProcess(ParcelAndBinderTest.order(null), listener));
		assertNull(service.mPendingOrder);
	}

	@Test
	public void theServiceListenerOutlastsTheServiceAppsInstall() {
		BrisatoPaymentServiceImpl service = new BrisatoPaymentServiceImpl();
		// Fails the test if it is ever called. The listener is only stored, since no binding
		// happens here.
		BrisatoPaymentService.OnPaymentSeviceListener ready = enable -> fail("the service never binds here");
		assertFalse(service.registerService(app, ready));
		PackageInfo info = new PackageInfo();
		info.packageName = "com.brisato";
		shadowOf(app.getPackageManager()).installPackage(info);
		// Imitates the system's package-added notice for the newly installed app.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.brisato")));
		shadowOf(Looper.getMainLooper()).idle();
		// Handling the broadcast neither clears nor replaces the stored listener.
		assertSame(ready, service.mServiceListener);
	}

	@Test
	public void md5IsLowerCaseHexOf32Chars() {
		// These are the standard MD5 test vectors, as lowercase hex zero-padded to 32 digits. A
		// null input gives null instead of throwing.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", PaymentUtil.md5("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", PaymentUtil.md5(""));
		assertNull(PaymentUtil.md5(null));
	}
}
