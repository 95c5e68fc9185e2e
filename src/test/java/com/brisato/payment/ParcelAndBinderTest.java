/*
 * Checks the payment SDK's IPC layer within one process. PaymentOrder, BrisatoAccount and
 * PaymentClient are written to a Parcel and read back. The service proxy is pointed straight at a
 * local stub, so calls take the real parcel path. The listener proxy is aimed at the binder
 * BrisatoPaymentServiceImpl exposes, so a callback lands in its per-order result map. order and
 * client also serve as fixtures for PaymentServiceTest.
 */
package com.brisato.payment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelAndBinderTest {

	/**
	 * Writes p, rewinds and reads it back with creator. The size check fails if the reader stops
	 * short of everything the writer wrote, which catches field-order mismatches that would
	 * otherwise pass quietly.
	 */
	private static <T> T roundTrip(Parcelable p, Parcelable.Creator<T> creator) {
		Parcel parcel = Parcel.obtain();
		p.writeToParcel(parcel, 0);
		// Without the rewind the creator would start reading at the end of the written data.
		parcel.setDataPosition(0);
		T copy = creator.createFromParcel(parcel);
		assertEquals("whole parcel read back", parcel.dataSize(), parcel.dataPosition());
		parcel.recycle();
		return copy;
	}

	/**
	 * Sets the id, prices, result and one dev-private entry. id may be null, as PaymentServiceTest
	 * passes it.
	 */
	static PaymentOrder order(String id) {
		PaymentOrder o = new PaymentOrder();
		o.setOrderId(id);
		o.setProductId("0005");
		o.setProductName("购买硬卡");
		o.setPaymentPrice(4.0);
		o.setPaymentOriginPrice(4.5);
		o.setCallbackPrice(40.0);
		o.setPayRes(PaymentOrder.PAYMENT_RES_SUCC);
		o.putDevPrivate("slot", "4");
		return o;
	}

	static PaymentClient client() {
		PaymentClient c = new PaymentClient();
		c.setPackageName("com.yicai.game.ahdxcnibiru");
		c.setSignature("sig");
		// A null key checks that a null string survives the parcel.
		c.setKey(null);
		return c;
	}

	@Test
	public void parcelablesSurviveRoundTrip() {
		PaymentOrder o = roundTrip(order("o1"), PaymentOrder.CREATOR);
		// order() never sets payMethod, so 1024 is the value the object gets at construction and
		// carries through the parcel.
		assertEquals("PaymentOrder [orderId=o1, productId=0005, productName=购买硬卡, paymentPrice=4.0,"
				+ " paymentOriginPrice=4.5, callbackPrice=40.0, payMethod=1024, payRes=100]", o.toString());
		assertEquals("4", o.getDevPrivate().get("slot"));

		// isLogin travels inverted (0 = true) and emailState plainly: both must come back as set.
		for (boolean flag : new boolean[] { true, false }) {
			BrisatoAccount a = new BrisatoAccount();
			a.setUsername("hero");
			a.setUserId(7);
			a.setCoins(12.5);
			a.setLogin(flag);
			a.setEmailState(!flag);
			a.setLoginTime(123456789L);
			// Comparing toString output checks every field it prints in one assertion.
			assertEquals(a.toString(), roundTrip(a, (Parcelable.Creator<BrisatoAccount>) BrisatoAccount.CREATOR).toString());
		}

		PaymentClient c = roundTrip(client(), PaymentClient.CREATOR);
		assertEquals("com.yicai.game.ahdxcnibiru", c.getPackageName());
		assertEquals("sig", c.getSignature());
		assertNull(c.getKey());
	}

	/** A service that answers requestPayment and records what it got; nothing else is used. */
	static class FakeService extends IBrisatoPaymentService$Stub {
		PaymentClient client;
		PaymentOrder order;
		boolean background;

		/**
		 * Records its arguments so the test can inspect what crossed the binder. It returns 1 for
		 * a positive price and 110 otherwise, so the return value also shows which order arrived.
		 */
		public int requestPayment(PaymentClient c, PaymentOrder o, boolean b) {
			client = c; order = o; background = b;
			return o.getPaymentPrice() > 0 ? 1 : 110;
		}
		/**
		 * The remaining methods only fill out the abstract stub with empty bodies and default
		 * results.
		 */
		public void checkChargeState(PaymentClient c, String s) {}
		public void checkPayment(PaymentClient c, String s) {}
		public void checkUserState(PaymentClient c) {}
		public double getCoins() { return 0; }
		public BrisatoAccount getCurrentAccount() { return null; }
		public int getCurrentUserId() { return 0; }
		public double getPayRate(String s, int i) { return 0; }
		public int getServiceType() { return 0; }
		public int getServiceVer() { return 0; }
		public int[] getSupportMethod() { return null; }
		public String getVerifiedEmail() { return null; }
		public boolean isCurrentAccountLogin() { return false; }
		public boolean isDialogShowing() { return false; }
		public boolean isEmailValidate() { return false; }
		public void registerListener(IBrisatoPaymentListener l) {}
		public boolean requestCharge(PaymentClient c, PaymentOrder o, int i, int j) { return false; }
		public void requestOrderList(PaymentClient c) {}
		public int requestPayment2(boolean b, PaymentClient c, PaymentOrder o) { return 0; }
		public void sendMessage(String s, int i, int j) {}
		public void setOrderState(String s, int i, int j) {}
		public void startLogin(PaymentClient c, boolean b) {}
		public void startLoginBack(PaymentClient c, String s, String t) {}
		public void startRegister(PaymentClient c) {}
		public void startRegisterBack(PaymentClient c, String s, String t) {}
		public void startVerifyEmail() {}
		public void unregisterListener(IBrisatoPaymentListener l) {}
		public void validateEmail() {}
	}

	@Test
	public void proxyCallReachesStubAndReturnsItsResult() throws Exception {
		FakeService service = new FakeService();
		// The stub is a Binder: handing it to the proxy as the remote runs the real parcel path.
		IBrisatoPaymentService remote = new IBrisatoPaymentService$Stub$Proxy(service);
		assertEquals(1, remote.requestPayment(client(), order("o2"), true));
		assertEquals("sig", service.client.getSignature());
		assertEquals("o2", service.order.getOrderId());
		assertEquals(40.0, service.order.getCallbackPrice(), 0);
		assertTrue(service.background);

		// A default order's price is not positive, so 110 comes back. The null client and the
		// false flag must also arrive as null and false.
		assertEquals(110, remote.requestPayment(null, new PaymentOrder(), false));
		assertNull(service.client);
		assertFalse(service.background);
	}

	@Test
	public void listenerCallbackReachesPaymentResultListener() throws Exception {
		// The impl is never registered with a service; only its listener binder and its result map
		// are used.
		BrisatoPaymentServiceImpl impl = new BrisatoPaymentServiceImpl();
		final Object[] got = new Object[3];
		// mOrderResultMap holds the listener to tell about each order id.
		impl.mOrderResultMap.put("o3", new OnPaymentResultListener() {
			public void onPaymentStateUpdate(String orderId, int state, PaymentOrder order) {
				got[0] = orderId; got[1] = state; got[2] = order;
			}
		});
		// What the service process does with the listener binder it was given.
		IBrisatoPaymentListener listener = new IBrisatoPaymentListener$Stub$Proxy(impl.mListener);
		// The New variant carries the whole order, so the listener receives the price as well.
		listener.onPaymentStateUpdateNew(order("o3"), PaymentOrder.PAYMENT_RES_SUCC);
		// A repeated result for the same order is dropped.
		listener.onPaymentStateUpdate("o3", PaymentOrder.PAYMENT_RES_FAILED);
		// Idling runs whatever the callbacks posted to the main thread before the checks below.
		shadowOf(Looper.getMainLooper()).idle();

		// got still holds the first result, SUCC for o3, so the later FAILED was not delivered
		// over it.
		assertEquals("o3", got[0]);
		assertEquals(PaymentOrder.PAYMENT_RES_SUCC, got[1]);
		assertEquals(4.0, ((PaymentOrder) got[2]).getPaymentPrice(), 0);
	}
}
