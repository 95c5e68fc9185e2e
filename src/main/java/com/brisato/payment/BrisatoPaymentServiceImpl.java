/*
 * Connects an app to a separately installed payment service through Android service binding, and
 * relays the service's callbacks back to the app. registerService checks that "com.brisato" or
 * "com.brisato.play" is installed and that PaymentUtil.md5 of its signing certificate's modulus
 * string equals one of two stored values. It then builds a PaymentClient from the app's own key
 * resource and signature, and binds the "com.brisato.payment.service" action. On connection,
 * IBrisatoPaymentListenerStub is registered; its callbacks arrive on binder threads and are posted
 * to mHandler as runnables that call the listeners saved by the start and request methods.
 * mPaymentResultList holds order ids that were already delivered, so a repeated report is dropped.
 */
package com.brisato.payment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BrisatoPaymentServiceImpl implements
		IBrisatoPaymentInternalService {
	private static final String TAG = "BrisatoPaymentServiceImpl";
	/**
	 * Expected values of getSignature for the service package. validBrisatoService compares against
	 * these.
	 */
	private static final String key = "922169d4a8d08ca1b6a7d392bbdd6863";

	/**
	 * Second accepted value; a digest equal to either key passes validation.
	 */
	private static final String key_backup = "413e35df915ee8544609b85cab6fb4d8";

	/**
	 * Set by registerService. Until then generatePaymentClient does nothing and getSignature
	 * returns "".
	 */
	Context mContext;

	BrisatoPaymentService.OnPaymentSeviceListener mServiceListener;
	private ServiceConnection mServiceConnection;
	IBrisatoPaymentService mService;

	/**
	 * One stub instance serves the whole object, so the same binder is registered on connect and
	 * unregistered in unregisterService.
	 */
	IBrisatoPaymentListenerStub mListener = new IBrisatoPaymentListenerStub();
	OnLoginProcessListener mLoginListener;
	OnRegisterProcessListener mRegisterListener;
	OnEmailValidateProcessListener mValidateListener;
	PaymentClient mPaymentClient;
	IBrisatoPaymentInternalService.OnPaymentManagerListener mPaymentManagerListener;
	OnChargeResultListener mChargeStateListener;

	/**
	 * When true, validBrisatoService accepts the service without any signature check, and extra
	 * values are logged.
	 */
	boolean isDebug = false;
	private boolean isValidService = false;
	/**
	 * Only reported to the service through the stub's isEnable(); no call here is gated on it.
	 */
	boolean isEnable = false;
	/**
	 * True only after registerListener succeeded; many calls also require it, while others need
	 * just a non-null mService.
	 */
	boolean isServiceEnable = false;
	/**
	 * Stays -1 until the runnable posted after a successful connection reads it from the service.
	 */
	int mServiceVer = -1;
	int mServiceType = -1;

	/**
	 * Handler() binds to the Looper of the constructing thread, so the object must be created on a
	 * Looper thread and every app callback runs on that thread.
	 */
	Handler mHandler = new Handler();

	/**
	 * Order id to result listener, filled by startPaymentInternal, checkPaymentState and
	 * startCharge.
	 */
	Map mOrderResultMap = new Hashtable<String, OnPaymentResultListener>();
	OnOrderListListener mOrderListener;
	/**
	 * Order id to the PaymentOrder accepted by startPaymentInternal, so an id-only callback can
	 * still hand the order to listeners.
	 */
	Map mOrder = new Hashtable<String, PaymentOrder>();
	/**
	 * Ids already delivered, with any "TEST" prefix and the next character cut off (e.g.
	 * "TEST_123" becomes "123"). Binder threads write it, so every access synchronizes on the list
	 * itself.
	 */
	List mPaymentResultList = new ArrayList<String>();

	/**
	 * Created and registered at most once while non-null; unregisterService releases it.
	 */
	private PackageInstallReceiver mReceiver;

	/**
	 * Package that passed validation; it pins the bind intent to that package.
	 */
	private String mServicePackage;

	/**
	 * Random UUID text of 36 characters; startCharge adds a "charge-" prefix to it.
	 */
	static String generateOrderId() {
		return UUID.randomUUID().toString();
	}

	/**
	 * Throws PaymentException when the key resource is missing or the own-package signature lookup
	 * throws. Each successful call replaces mPaymentClient.
	 */
	private void generatePaymentClient() throws PaymentException {
		if (mContext != null) {
			String packageName = mContext.getPackageName();
			// This local shadows the static key. It comes from the app's own "brisato_payment_key"
			// string resource, and getIdentifier returns 0 when that resource is missing.
			String key = null;
			int res = mContext.getResources().getIdentifier(
					"brisato_payment_key", "string", packageName);
			if (res > 0) {
				key = mContext.getResources().getString(res);
				if (isDebug) {
					Log.d(TAG, "payment key loaded");
				}
			}

			if (key == null) {
				throw new PaymentException(
						"Invalid payment key! please check your resource which must have brisato_payment_key");
			}
			String signature = "";
			try {
				signature = this.getSignature(packageName);
			} catch (Exception e) {
				e.printStackTrace();
				throw new PaymentException("Get signature failed");
			}

			mPaymentClient = new PaymentClient();
			mPaymentClient.setKey(key);
			mPaymentClient.setPackageName(packageName);
			mPaymentClient.setSignature(signature);

			if (isDebug) {
				Log.e(TAG, mPaymentClient.getPackageName()
						+ "=======" + mPaymentClient.getSignature());
			}
		}

	}

	// Extracts the modulus part from the string form of the certificate's public key
	private String getPublicKey(byte[] encodedKey){
		// A null input yields null with no parsing.
		if(encodedKey==null)
			return null;
		X509Certificate cert = null;
		String strKey = null;
		CertificateFactory cf;
		try {
			cf = CertificateFactory.getInstance("X.509");
			cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encodedKey));
			// The parse depends on the provider's toString text. For "modulus=ab12 public
			// exponent=10001": the split gives "=ab12 public exponent=10001", substring(1) drops
			// "=", cutting at "public" and trimming leaves "ab12". Without "modulus" the whole
			// text is kept.
			strKey = cert.getPublicKey().toString();
			String[] arr = strKey.split("modulus");
			if (arr.length > 1) {
				// replace("\\n", "") removes the two characters backslash and n, not newline
				// characters; trim handles surrounding whitespace.
				strKey = arr[1].replace("\\n", "").substring(1).trim().split("public")[0].replace("\\n","").replace(",", "").trim();
			}
		} catch (CertificateException e) {
			e.printStackTrace();
			strKey = null;
			android.util.Log.e("PUBLIC KEY VALIDATION ERROR: ",e.toString());
		}
		return strKey;

	}


	/**
	 * Only signatures[0], the first signer, is hashed, and its modulus string goes to
	 * PaymentUtil.md5.
	 */
	private String getSignature(String paramString) {
		if (mContext == null)
			return "";
		PackageInfo packageinfo = null;
		try {
			packageinfo = this.mContext.getPackageManager().getPackageInfo(paramString,PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A null return means the package is not installed. An empty string means there is no
			// context. validBrisatoService relies on this difference.
			return null;
		}
		String strKey = getPublicKey(packageinfo.signatures[0].toByteArray());
		String signature = PaymentUtil.md5(strKey);
		if(isDebug) {
			Log.e(TAG, "======= PackageName: " + paramString + "   SIGNATURE: " + signature + " =======");
		}
		return signature;
	}
	
	/**
	 * If the service app is missing, the order is stored in the single pending slot, an install
	 * prompt is shown, and PAYMENT_RES_INVALID_SERVICE is returned; onServiceConnected replays it
	 * later. If the app is installed but mService is still null, that same code returns and
	 * nothing is stored.
	 */
	final int startPaymentInternal(PaymentOrder paymentOrder,
			OnPaymentResultListener callback, boolean isBackground) {
		int requestRes = PaymentOrder.PAYMENT_RES_INVALID_SERVICE;
		if (!this.checkBrisatoInstall(mContext, true)) {
			mPendingOrder = paymentOrder;
			mPendingListener = callback;
			mPendingBackground = isBackground;
		} else {
			mPendingListener = null;
			mPendingOrder = null;
			mPendingBackground = false;
			// Negative price or method is rejected; zero passes.
			if(paymentOrder == null || paymentOrder.getPaymentPrice() < 0 || paymentOrder.getPayMethod() < 0){
				return PaymentOrder.PAYMENT_RES_INVALID_PARA;
			}
			if(mService != null){
				if(mPaymentClient == null) {
					return PaymentOrder.PAYMENT_RES_INVALID_CLIENT;
				}
				// Overwrites any id the caller set, so map keys are always a fresh UUID.
				paymentOrder.setOrderId(generateOrderId());
				try {
					requestRes = mService.requestPayment2(isBackground,	mPaymentClient, paymentOrder);
				} catch (RemoteException e) {
					e.printStackTrace();
					requestRes = -1;
				}
				// Any result but 1, including -1 from a failed call, falls back to requestPayment.
				// Example: requestPayment2 gives 2 and requestPayment gives 0, so 0 is returned;
				// if requestPayment gives 3, then 3 is returned and nothing is recorded.
				if(requestRes != 1) {
					try {
						requestRes = mService.requestPayment(this.mPaymentClient, paymentOrder, isBackground);
					} catch (RemoteException e) {
						e.printStackTrace();
						return PaymentOrder.PAYMENT_RES_INVALID_SERVICE;
					}
				}
				// Both 0 and 1 mean accepted. The listener and order are recorded, and the result
				// is reported to the caller as 0.
				if (requestRes == 0 || requestRes == 1){
					mOrderResultMap.put(paymentOrder.getOrderId(),callback);
					mOrder.put(paymentOrder.getOrderId(), paymentOrder);
					requestRes = 0;
				}
			}

		}
		return requestRes;

	}
	
	
	


	/**
	 * The outcome lands in isValidService and mServicePackage. mServicePackage is cleared first so
	 * a failed check keeps no package from an earlier pass.
	 */
	private void validBrisatoService() {
		if (isDebug) {
			isValidService = true;
		} else {
			String brisatoSignature = null;
			// "com.brisato" is tried first. "com.brisato.play" is tried only when the first is not
			// installed, not when its digest fails to match.
			String brisatoPackage = "com.brisato";
			mServicePackage = null;

			try {
				brisatoSignature = getSignature(brisatoPackage);
				if (brisatoSignature == null) {
					brisatoPackage = "com.brisato.play";
					brisatoSignature = this.getSignature(brisatoPackage);
				}
				if (brisatoSignature == null) {
					// brisato service not installed !
					isValidService = false;
					android.util.Log.e(TAG, "NO PASS VALIDATION SERVICE: 2");
					return;
				}

				if (isDebug) {
					android.util.Log.d(TAG, "SIGNATURE: " + brisatoSignature);
				}
				// Passes only on an exact string match with key or key_backup.
				if (brisatoSignature == null
						|| (!brisatoSignature.equals(key) && !brisatoSignature
								.equals(key_backup))) {
					android.util.Log.e(TAG, "NO PASS VALIDATION SERVICE: 0");
					isValidService = false;
				} else {
					android.util.Log.i(TAG, "PASS VALIDATION SERVICE: 0");
					mServicePackage = brisatoPackage;
					isValidService = true;
				}
			} catch (Exception localException) {
				android.util.Log.e(TAG, "NO PASS VALIDATION SERVICE: 1");
				localException.printStackTrace();
				isValidService = false;
			}
		}
	}

	/**
	 * One listener slot: a later call replaces an earlier caller's listener. The answer returns
	 * through onChargeStateUpdate and ChargeStateRunnable.
	 */
	@Override
	public void checkChargeState(String orderId, OnChargeResultListener callback) {
		if(mService != null){
			try {
				mChargeStateListener = callback;
				mService.checkChargeState(mPaymentClient, orderId);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Delegates the installation check and the install prompt to BrisatoCheckUtil.
	 */
	@Override
	public boolean checkBrisatoInstall(Context context, boolean showInstall) {
		if(context == null){
			android.util.Log.e(TAG, "why give a null context?");
			return false;
		}
		BrisatoCheckUtil brisatoUtil = new BrisatoCheckUtil(context);
		if (!brisatoUtil.isBrisatoInstall()){
			// showInstall only decides whether checkInstallBrisato is called when the app is
			// missing. The return value is the same either way.
			if(showInstall)
				brisatoUtil.checkInstallBrisato();
			return false;
		}else{
			return true;
		}
	}
	@Override
	public void checkPaymentState(String orderid, OnPaymentResultListener paymentListener) {
		if(mService != null){
			try {
				String tmpOrderId = orderid;
				if(tmpOrderId.startsWith("TEST")) {
					tmpOrderId = orderid.substring(5);
				}

				synchronized (mPaymentResultList) {
					mPaymentResultList.remove(tmpOrderId);
				}

				android.util.Log.d(TAG, "REMOVE ORDERID: "+tmpOrderId);

				mOrderResultMap.put(orderid, paymentListener);
				mService.checkPayment(mPaymentClient, orderid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void checkUserState() {
		if(mService != null && isServiceEnable){
			try {
				mService.checkUserState(mPaymentClient);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * A remote call on each use, with no caching; null when unbound or when the call fails.
	 */
	@Override
	public BrisatoAccount getCurrentAccount() {
		if(mService != null){
			try {
				return mService.getCurrentAccount();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	Handler getHandler() {
		return mHandler;
	}
	@Override
	public double getPaymentRate(String currency, int payMethod) {
		if(mService != null && isServiceEnable){
			try {
				return mService.getPayRate(currency, payMethod);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public int[] getSupportMethod() {
		if(mService != null && isServiceEnable){
			try {
				return mService.getSupportMethod();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return new int[0];
	}
	@Override
	public String getVerifiedEmail() {
		if(mService != null && isServiceEnable){
			try {
				return mService.getVerifiedEmail();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	@Override
	public boolean isCurrentAccountLogin() {
		if(mService != null){
			try {
				return mService.isCurrentAccountLogin();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	@Override
	public boolean isDialogShowing() {
		if(mService != null && isServiceEnable) {
			try {
				return mService.isDialogShowing();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public boolean isServiceEnable() {
		return isServiceEnable;
	}

	/**
	 * Passes a null listener, which clears any listener set earlier, because registerService
	 * stores it unconditionally.
	 */
	@Override
	public boolean registerService(Context context) {
		return registerService(context, null);
	}
	/**
	 * Steps run in order: receiver, validation, client, bind. Returns true when a bind was started
	 * or a service is already bound, but readiness is reported later through
	 * onPaymentServiceReady.
	 */
	@Override
	public boolean registerService(Context context,
			BrisatoPaymentService.OnPaymentSeviceListener listener) {
		boolean paymentFlag = false;
		if(context == null) {
			android.util.Log.e(TAG, "Payment Context is NULL");
			return paymentFlag;
		}
		mContext = context;
		// Kept before the checks, so a registration that the install receiver repeats tells it.
		mServiceListener = listener;
		// Registered even if validation then fails, so installing the service app later retries
		// registration.
		if(mReceiver == null) {
			mReceiver = new PackageInstallReceiver();
			IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
			filter.addDataScheme("package");
			mContext.registerReceiver(mReceiver, filter);
		}
		validBrisatoService();
		if (!isValidService) {
			String errorInfo = "INVALID PAYMENT SERVICE!";
			android.util.Log.e(TAG, errorInfo);
			return paymentFlag;
		}
		try {
			generatePaymentClient();
		} catch (PaymentException e) {
			e.printStackTrace();
			android.util.Log.e(TAG, "INVALID PAYMENT SERVICE!");
			return paymentFlag;
		}
		if(mService == null) {
			// A connection object without a live service is unbound before a new one is made; the
			// install receiver stays.
			if(mServiceConnection != null){
				mContext.unbindService(mServiceConnection);
			}
			mServiceConnection = new ServiceConnectionImpl();
			// When isDebug skipped validation, mServicePackage keeps its earlier value, null at
			// first, and the intent names no package.
			Intent intent = new Intent("com.brisato.payment.service");
			if (mServicePackage != null) {
				intent.setPackage(mServicePackage);
			}
			
			// BIND_AUTO_CREATE starts the service if needed. true only means the request was
			// accepted, not that the service connected.
			boolean res = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			if(!res){
				android.util.Log.e(TAG, "BIND PAYMENT SERVICE FAILED!");
				return paymentFlag;
			}
		}
		paymentFlag = true;
		return paymentFlag;

	}

	/**
	 * One listener slot; the list comes back through onReceiveOrderList and OrderListRunnable.
	 */
	@Override
	public void requestOrderList(OnOrderListListener orderListener) {
		if(mService != null){
			try {
				mOrderListener = orderListener;
				mService.requestOrderList(mPaymentClient);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void sendMessage(String tag, int what, int result) {
		if(mService != null && isServiceEnable){
			try {
				mService.sendMessage(tag, what, result);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}
	@Override
	public void setPaymentManagerListener(OnPaymentManagerListener managerListener) {
		mPaymentManagerListener = managerListener;

	}
	@Override
	public void setPaymentOrderState(String orderId, int state, int amount) {
		if(mService != null && isServiceEnable ){
			try {
				mService.setOrderState(orderId, state, amount);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void setPaymentServiceListener(
			BrisatoPaymentService.OnPaymentSeviceListener listener) {
		mServiceListener = listener;
	}

	/**
	 * Single pending slot: a second payment made before installation replaces the first one.
	 */
	protected PaymentOrder mPendingOrder;
	protected OnPaymentResultListener mPendingListener;
	protected boolean mPendingBackground;
	/**
	 * Needs a bound service, a client and a logged-in account; getCurrentAccount is itself a
	 * remote call. The listener is stored before requestCharge so a quick reply finds it, and it
	 * stays even when the request returns false or throws.
	 */
	@Override
	public boolean startCharge(PaymentOrder paymentOrder, int showDialog, int methodType,
			OnPaymentResultListener paymentListener) {
			boolean paymentFlag = false;
			if(mService == null) {
				android.util.Log.e(TAG, "PAYMENT REJECT: service is null");
				return paymentFlag;
			}
			if(mPaymentClient == null || getCurrentAccount() == null) {
				android.util.Log.e(TAG, "Payment client is NULL!");
				return paymentFlag;
			}
		if(mPaymentClient == null || getCurrentAccount() == null) {
			android.util.Log.e(TAG,"Payment client is NULL!");
			return paymentFlag;
		}

		// Ids take the form "charge-" plus the 36-character UUID, 43 characters in all.
		paymentOrder.setOrderId("charge-"+generateOrderId());

		try {
			mOrderResultMap.put(paymentOrder.getOrderId(), paymentListener);
			paymentFlag = mService.requestCharge(mPaymentClient, paymentOrder, showDialog, methodType);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return paymentFlag;
	}

	@Override
	public void startLogin(OnLoginProcessListener loginListener) {
		if(mService != null){
			mLoginListener = loginListener;
			try {
				mService.startLogin(mPaymentClient, true);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void startLoginBack(String account, String pass,
			OnLoginProcessListener loginListener) {
		if(mService != null){
			try {
				mLoginListener = loginListener;
				mService.startLoginBack(mPaymentClient, account, pass);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public int startPaymentProcess(PaymentOrder paymentOrder, OnPaymentResultListener callback) {
		return startPaymentInternal(paymentOrder, callback, false);
		
	}

	@Override
	public int startPaymentProcessBack(PaymentOrder paymentOrder, OnPaymentResultListener callback) {
		return startPaymentInternal(paymentOrder, callback, true);
	}

	@Override
	public void startRegister(OnRegisterProcessListener registerListener) {
		if(mService != null){
			mRegisterListener = registerListener;
			try {
				mService.startRegister(mPaymentClient);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void startRegisterBack(String account, String pass,
			OnRegisterProcessListener registerListener) {
		if(mService != null){
			mRegisterListener = registerListener;
			try {
				mService.startRegisterBack(mPaymentClient, account, pass);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void startVerifyEmail() {
		if(mService != null && isServiceEnable){
			try {
				mService.startVerifyEmail();
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void switchUser() {
		if(mService != null && isServiceEnable){
			try {
				mService.startLogin(mPaymentClient, false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		
	}
	@Override
	public void unregisterService() {
		if(mContext != null){
			if(mReceiver != null) {
				mContext.unregisterReceiver(mReceiver);
				mReceiver = null;
			}
		}
		if(mServiceConnection != null){
			// The binding is released even when the service process has gone, and the service is
			// dropped, so a later registerService binds again. mOrderResultMap is not cleared here.
			if(mService != null){
				try {
					mService.unregisterListener(mListener);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				mService = null;
			}
			// mContext is non-null here, because mServiceConnection is only set in registerService
			// after mContext.
			mContext.unbindService(mServiceConnection);
			mServiceConnection = null;
			mOrder.clear();
			mPaymentResultList.clear();
		}
	}

	/**
	 * Reads mChargeStateListener when it runs, so a listener replaced between post and run
	 * receives the update.
	 */
	public class ChargeStateRunnable implements Runnable{
		private int state;
		private String orderId;
		public ChargeStateRunnable(String orderId, int state){
			this.orderId = orderId;
			this.state = state;
		}

		public void run(){
			if(mChargeStateListener != null)
				mChargeStateListener.onChargeStateUpdate(orderId, state);
		}
	}

	/**
	 * The service calls these methods on binder threads. The queries answer from current fields,
	 * and the events are posted to mHandler instead of calling app listeners directly.
	 */
	class IBrisatoPaymentListenerStub extends IBrisatoPaymentListener$Stub {

		public String getPackageName() {
			return mContext.getPackageName();
		}

		public PaymentClient getPaymentClient() throws RemoteException {
			return mPaymentClient;
		}

		public boolean isEnable() {
			return isEnable;
		}

		public void onAccountUpdate(BrisatoAccount account)
				throws RemoteException {
			if (mHandler != null) {
			    mHandler.post(new BrisatoAccountUpdateRunnable(account));
			}
		}

		public void onChargeStateUpdate(String orderId, int state)
				throws RemoteException {
			if (mHandler != null) {
				mHandler.post(new ChargeStateRunnable(orderId, state));
			}
		}

		public void onLoginRes(BrisatoAccount accountInfo, int stateInfo)
				throws RemoteException {
			if(isDebug){
				android.util.Log.e(TAG, "LOGIN RES: "+stateInfo);
			}
			if (mHandler != null) {
			    mHandler.post(new LoginProcessRunnable(accountInfo, stateInfo));
			}
		}

		/**
		 * Id-only callback. The id is deduplicated in its stripped form, and the order is looked
		 * up from mOrder.
		 */
		public void onPaymentStateUpdate(String orderId, int state)
				throws RemoteException {
			android.util.Log.d(TAG, "OLD CALLBACK");
			if(orderId == null) {
				android.util.Log.e(TAG, "WHY ORDERID IS NULL?");
				return;
			}
			if(isDebug){
				android.util.Log.e(TAG, orderId+","+state);
			}

			String tmpOrderId = orderId;

			if(tmpOrderId.startsWith("TEST")) {
				tmpOrderId = orderId.substring(5);
			}

			// Check and add happen under one lock, so two concurrent reports for "abc" produce a
			// single delivery: the first adds it and the second returns.
			synchronized (mPaymentResultList) {
				if(mPaymentResultList.contains(tmpOrderId)) {

					android.util.Log.d(TAG, "CANCEL CALLBACK_OLD: "+tmpOrderId);

					return;
				}
				mPaymentResultList.add(tmpOrderId);
			}
			PaymentOrder order = (PaymentOrder) mOrder.get(tmpOrderId);
			if (mHandler != null) {
				mHandler.post(new PaymentResultRunnableNew(tmpOrderId, order, state));
			}
		}

		@Override
		public void onPaymentStateUpdateNew(PaymentOrder order, int state)
				throws RemoteException {
			if(order == null) {
				android.util.Log.e(TAG, "WHY ORDER IS NULL?");
				return;
			}
			String tmpOrderId = order.getOrderId();

			if(tmpOrderId.startsWith("TEST")) {
				tmpOrderId = tmpOrderId.substring(5);
			}

			synchronized (mPaymentResultList) {
				if(mPaymentResultList.contains(tmpOrderId)) {

					android.util.Log.d(TAG, "CANCEL CALLBACK_NEW: "+tmpOrderId);
					return;
				}
				mPaymentResultList.add(tmpOrderId);
			}

			android.util.Log.d(TAG, "NEW CALLBACK");

			if(isDebug) {
				android.util.Log.e(TAG, "order : ["+order.getOrderId()+","+order.getPaymentPrice()+",state : "+state+"]");
			}

			if (mHandler != null && order != null) {
				mHandler.post(new PaymentResultRunnableNew(order.getOrderId(), order, state));
			}
		}

		public void onReceiveOrderList(List orderList) throws RemoteException {
			if(isDebug){
				android.util.Log.e(TAG, orderList.size()+"");
			}
			if (mHandler != null) {
			    // OrderListRunnable copies the list before it is posted.
			    mHandler.post(new OrderListRunnable(orderList));
			}
		}

		public void onRegisterRes(BrisatoAccount accountInfo, int errorCode)
				throws RemoteException {
			if(isDebug){
				android.util.Log.e(TAG, "REGISTER RES: "+errorCode);
			}
			if (mHandler != null) {
			    mHandler.post(new RegisterProcessRunnable(accountInfo, errorCode));
			}
		}
	}

	/**
	 * Notifies the per-call login listener and then the manager listener.
	 */
	public class LoginProcessRunnable implements Runnable {
		
		private BrisatoAccount account;
	    private int stateInfo;
	    
	    public LoginProcessRunnable(BrisatoAccount account, int stateInfo){
	    	this.stateInfo = stateInfo;
	    	this.account = account;
	    }
	    
	    public void run(){
	    	if(mLoginListener != null)
	    		mLoginListener.onLoginRes(account, stateInfo);
	    	
	    	if(mPaymentManagerListener != null)
	    		mPaymentManagerListener.onLoginRes(account, stateInfo);
	    }
	}

	public class BrisatoAccountUpdateRunnable implements Runnable {
		
		private BrisatoAccount account;
	    
	    public BrisatoAccountUpdateRunnable(BrisatoAccount account){
	    	this.account = account;
	    }
	    
	    /**
	     * A null account is dropped; only the manager listener is told.
	     */
	    public void run(){
	    	if(account != null)
		    	if(mPaymentManagerListener != null)
		    		mPaymentManagerListener.onAccountUpdate(account);
	    }
	}

	public class OrderListRunnable implements Runnable {

		private List listInfo;
		
	    /**
	     * Copying at post time keeps later changes to the list out of the delivery; a null list
	     * becomes an empty one.
	     */
	    public OrderListRunnable(List list){
	    	listInfo = new ArrayList();
	    	if(list != null){
	    		listInfo.addAll(list);
	    	}
	    }
	    
	    public void run(){
	    	if(mOrderListener != null)
	    		mOrderListener.onReceiveOrderList(listInfo);
	    }
	}

	/**
	 * Receives every ACTION_PACKAGE_ADDED. getDataString gives "package:<name>", which is compared
	 * with the two service packages.
	 */
	class PackageInstallReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(mContext != null){
				String data = intent.getDataString();
				if (TextUtils.equals(data, "package:com.brisato")
						|| TextUtils.equals(data, "package:com.brisato.play")) {
					if (null != mContext && checkBrisatoInstall(mContext, false)) {
						// The app's service listener is kept.
						registerService(mContext, mServiceListener);
					}else{

						android.util.Log.e(TAG, "WHY CONTEXT IS NULL OR BRISATO IS NOT EXIST");
					}
				}
			}
		}


	}

	public class PaymentResultRunnableNew implements Runnable {
	    private PaymentOrder orderInfo;
	    private int stateInfo;
	    private String orderId;

	    /**
	     * A "TEST" prefix is cut from both the order and the id: "TEST_9f" becomes "9f".
	     */
	    public PaymentResultRunnableNew(String orderid, PaymentOrder order, int state){
	        this.orderInfo = order;
	        this.stateInfo = state;
	        this.orderId = orderid;
	        if(orderId != null && orderId.startsWith("TEST")) {
	            if(orderInfo != null)
	                orderInfo.setOrderId(orderId.substring(5));
	            this.orderId = orderInfo.getOrderId();
	        }
	    }

	    /**
	     * The per-order listener is looked up by id; the manager listener gets every update, with
	     * or without a per-order listener.
	     */
	    public void run(){
	        if(orderId != null) {
	            if(mOrderResultMap != null && mOrderResultMap.size() > 0){
	                OnPaymentResultListener paymentResultListener = (OnPaymentResultListener) mOrderResultMap.get(orderId);
	                if(paymentResultListener != null)
	                    paymentResultListener.onPaymentStateUpdate(orderId, stateInfo, orderInfo);
	            }

	            if(mPaymentManagerListener != null)
	                mPaymentManagerListener.onPaymentStateUpdateNew(orderInfo, stateInfo);
	        }
	    }
	}

	public class RegisterProcessRunnable implements Runnable {
		
		private BrisatoAccount account;
	    private int stateInfo;
	    
	    public RegisterProcessRunnable(BrisatoAccount account, int stateInfo){
	    	this.stateInfo = stateInfo;
	    	this.account = account;
	    }
	    
	    public void run(){
	    	if(mRegisterListener != null)
	    		mRegisterListener.onRegisterRes(account, stateInfo);
	    	
	    	if(mPaymentManagerListener != null)
	    		mPaymentManagerListener.onRegRes(account, stateInfo);
	    }
	}

	/**
	 * Android calls these methods on the main thread. If registerListener fails, the binding is
	 * released through unregisterService and the app is told false.
	 */
	class ServiceConnectionImpl implements ServiceConnection {

		public void onServiceConnected(ComponentName className, IBinder service) {
			// this gets an instance of the IRemoteInterface, which we can use to
			// call on the service
			if(isDebug){
				android.util.Log.e(TAG, "ServiceConnection name:"+className.getPackageName());
			}
			mService = IBrisatoPaymentService$Stub.asInterface(service);
			boolean serviceEnable = false;
			try {
				mService.registerListener(mListener);
				serviceEnable = true;
			} catch (RemoteException e) {
				e.printStackTrace();
				unregisterService();
				serviceEnable = false;
			}
			// Set before the app is notified, so its onPaymentServiceReady can already use the
			// calls gated on isServiceEnable.
			isServiceEnable = serviceEnable;
			if(mServiceListener != null)
				mServiceListener.onPaymentServiceReady(serviceEnable);
			if(isServiceEnable){
				// Posted, so the replay and the version queries run after this callback returns.
				mHandler.post(new Runnable() {
					
					public void run() {
						// resume a payment requested before the service was available
						if(mPendingListener != null && mPendingOrder != null) {
							// startPaymentInternal clears the pending slot; the result reaches the
							// stored listener through the callbacks.
							startPaymentInternal(mPendingOrder, mPendingListener, mPendingBackground);
						}
						try {
							mServiceType = mService.getServiceType();
							mServiceVer = mService.getServiceVer();
						} catch (RemoteException e) {
							e.printStackTrace();
						}

						android.util.Log.d(TAG, "SERVICE TYPE: "+mServiceType+" VER: "+mServiceVer);
					}
				});
			}
		}

		/**
		 * Only mService is cleared; mServiceConnection is kept, so the next registerService
		 * unbinds it and binds again.
		 */
		public void onServiceDisconnected(ComponentName className) {
			// This is called when the connection with the service has been
			// unexpectedly disconnected -- that is, its process crashed.
			android.util.Log.e(TAG, "ServiceConnection Disconnected!");
			mService = null;
		}
		
	}

	public class ValidateProcessRunnable implements Runnable {
	    private int stateInfo;
	    public ValidateProcessRunnable(int stateInfo){
	    	this.stateInfo = stateInfo;
	    }
	    
	    /**
	     * Reads mValidateListener when it runs and delivers the state only if one is set.
	     */
	    public void run(){
	    	if(mValidateListener != null)
	    		mValidateListener.onEmailValidateRes(stateInfo);
	    }
	}

}
