package com.brisato.payment;

import android.content.Context;

/**
 * 通过此服务进行支付处理。
 * <br/><br/>
 * 通过此服务完成游戏的联网计费。 <br/>
 * 处理逻辑如下。 <br/>
 * 1.通过此服务进行支付;
 * <br/>2.使用反馈结果决定程序逻辑。
 * <br/>3.检查支付结果。游戏要对自己的逻辑负责。
 */
public interface BrisatoPaymentService{

	/**
	 * 支付服务事件。
	 */
	public static interface OnPaymentSeviceListener{
		/**
		 * 通知开发者支付服务是否可用
		 * @param result true为成功建立
		 */
		public void onPaymentServiceReady(boolean result);
	}
	
	
	/**
	 * 查看支付方式支持情况
	 * @return 支持的支付方式
	 */
	public int[] getSupportMethod();
	
	/**
	 * 支付服务试图连接成功, 此标志后，支付服务才可用
	 */
	public boolean isServiceEnable();
	
	/**
	 * 设置支付服务是否可用
	 * @param enable 
	 */
	public void setEnable(boolean enable);
	
	/**
	 * 监听支付服务状态。
	 * @param listener
	 */
	public void setPaymentServiceListener(BrisatoPaymentService.OnPaymentSeviceListener listener);
	
	/**
	 * 检查Nibiru是否已安装
	 * @param context
	 * @param useDefaultResource  true: 使用内部的dialog
	 */
	public boolean checkBrisatoInstall(Context context , boolean useDefaultResource);
	
	
	/**
	 * 注册服务。
	 * @return   true:在 OnPaymentSeviceListener.onPaymentServiceReady 中回调异步结果。
	 */
	public boolean registerService(Context context);
	/**
	 * Overload that registers the listener in the same call; when it returns true, readiness
	 * arrives later through onPaymentServiceReady.
	 */
	public boolean registerService(Context context, BrisatoPaymentService.OnPaymentSeviceListener listener);
	
	/**
	 * 注销支付服务
	 */
	public void unregisterService();
	
	/**
	 * 获取当前登录帐户信息。
	 */
	public BrisatoAccount getCurrentAccount();
	
	/**
	 * 判定当前是否有用户帐户登录。
	 * @return true/false
	 */
	public boolean isCurrentAccountLogin();
	
	/**
	 * 请求订单的已支付列表。
	 * <br/>
	 * 结果将会通过回调返回。
	 * 
	 * @param listener
	 */
	public void requestOrderList(OnOrderListListener listener);
	
	
	/**
	 * 该调用用于验证订单状态。
	 * @param orderid
	 */
	public void checkPaymentState(String orderid , OnPaymentResultListener listener );
	
	/**
	 * 登录处理
	 * 
	 */
	public void startLogin( OnLoginProcessListener listener );
	/**
	 * Takes the user name and password from the caller; it returns nothing, so the outcome reaches
	 * the caller only through the listener.
	 */
	public void startLoginBack(String userName, String userPassword, OnLoginProcessListener listener);

	/**
	 * 注册帐户, 于startLogin类似
	 */
	
	public void startRegister( OnRegisterProcessListener listener );
	/**
	 * Takes credentials from the caller, like startLoginBack; the result arrives only through the
	 * listener.
	 */
	public void startRegisterBack(String userName, String userPassword, OnRegisterProcessListener listener);
	
	/**
	 * 开始支付流程。
	 * <br/>
	 * 上层游戏控制重复提交，防止单订单重复下反复扣费。
	 * <br/>
	 * 
	 * @param order 需包含如下数据。 productId/productName/paymentPrice/paymentOriginPrice/payMethod
	 * @param callback 回调接口
	 * 
	 * @return <br/>100----------客户端请求合法
	 * <br/>110----------客户端请求参数非法
	 * <br/>112----------无效的客户端
	 * <br/>111----------无效的服务端
	 * <br/>107----------订单重复
	 * <br/>
	 */
	@SuppressWarnings("rawtypes")
	public int startPaymentProcess(PaymentOrder order,OnPaymentResultListener callback);
	
	/**
	 * The codes documented for startPaymentProcess match PaymentOrder's PAYMENT_RES_SUCC (100),
	 * _REPEAT (107), _INVALID_PARA (110), _INVALID_SERVICE (111) and _INVALID_CLIENT (112).
	 */
	public int startPaymentProcessBack(PaymentOrder order,OnPaymentResultListener callback);

	/**
	 * 正在显示支付流程控制的dialog
	 */
	public boolean isDialogShowing();
}
