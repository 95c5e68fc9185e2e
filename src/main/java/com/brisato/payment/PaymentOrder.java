/*
 * Represents one billing order that the game fills in and passes to the payment service, and that
 * comes back with a result code and a server-reported price. Being Parcelable, writeToParcel and
 * the Parcel constructor must move the fields in one fixed order. Two sets of int codes live here,
 * PAYMENT_STATE_* for order state and PAYMENT_RES_* for payment results; descriptionRes turns
 * either into text and getServiceState folds a result into a client state. Equality rests on
 * orderId alone, while isConsistant compares product, order id and price.
 */
package com.brisato.payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 代表一条计费的实体
 */
public class PaymentOrder implements Parcelable{
	
	public static final Parcelable.Creator<PaymentOrder> CREATOR = new Parcelable.Creator<PaymentOrder>()
	    {
	        public PaymentOrder createFromParcel(Parcel in)
	        {
	            return new PaymentOrder(in);
	        }

	        public PaymentOrder[] newArray(int size)
	        {
	            return new PaymentOrder[size];
	        }
	    };
	    
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Field order here is the wire format: orderId, productId, productName, paymentPrice,
	 * paymentOriginPrice, payMethod, payRes, callbackPrice, then devPrivate; adding or moving a
	 * field needs the same change in the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(orderId);
		dest.writeString(productId);
		dest.writeString(productName);
		dest.writeDouble(paymentPrice);
		dest.writeDouble(paymentOriginPrice);
		dest.writeInt(payMethod);
		dest.writeInt(payRes);
		dest.writeDouble(this.callbackPrice);
		dest.writeMap(devPrivate);
	}
	
    public PaymentOrder(Parcel in)
    {
    	orderId = in.readString();
    	productId = in.readString();
    	productName = in.readString();
    	paymentPrice = in.readDouble();
    	paymentOriginPrice = in.readDouble();
    	payMethod = in.readInt();
    	payRes = in.readInt();
    	callbackPrice = in.readDouble();
    	// The map is rebuilt with the class loader of HashMap itself, so its values must be ones
    	// Parcel can read with that loader, such as the String values putDevPrivate adds.
    	devPrivate = in.readHashMap(HashMap.class.getClassLoader());
    }
    
    /**
     * State codes 0 to 5 and 10 to 11 do not overlap the result codes (-255, -1 and 100 to 115),
     * which lets descriptionRes describe both kinds with one switch.
     */
    public static final int PAYMENT_STATE_SUCCESS = 0;

    public static final int PAYMENT_STATE_WAIT = 1;
    
    public static final int PAYMENT_STATE_CLIENT_SUCC = 2;
    
    public static final int PAYMENT_STATE_CLIENT_FAILED = 3;
    
    public static final int PAYMENT_STATE_CLIENT_CANCEL = 4;
    
    public static final int PAYMENT_STATE_UNKNOWN = 5;
    
    /**
     * 检查还未完成
     */
    public static final int PAYMENT_STATE_ALIPAY_CHECK = 10;

    public static final int PAYMENT_STATE_CHECK_PASS = 11;
    
    /**
     * Maps a state or result code to a short English label; codes without a case, such as
     * PAYMENT_STATE_ALIPAY_CHECK, PAYMENT_RES_CHECK_FAILED or PAYMENT_RES_OPERATE_TIMEOUT, reach
     * the default, so descriptionRes(115) returns "cannot decribe for state: 115".
     */
    public static String descriptionRes(int state){
    	String str = "";
    	switch (state) {
		case PAYMENT_RES_UNKNOWN:
			str = "unknown payment state";
			break;
			
		case PAYMENT_STATE_SUCCESS:
			str = "state-succ";
			break;
			
		case PAYMENT_STATE_WAIT:
			str = "state-wait";
			break;
			
		case PAYMENT_STATE_CLIENT_SUCC:
			str = "state-client-succ";
			break;
			
		case PAYMENT_STATE_CLIENT_FAILED:
			str = "state-client-failed";
			break;
			
		case PAYMENT_STATE_CLIENT_CANCEL:
			str = "state-client-cancel";
			break;
			
		case PAYMENT_STATE_UNKNOWN:
			str = "state-unknown";
			break;
			
		case PAYMENT_RES_SUCC:
			str = "payment successful";
			break;
			
		case PAYMENT_RES_FAILED:
			str = "payment failed";
			break;
			
		case PAYMENT_RES_BALANCE_NOENOUGH:
			str = "inefficient balance";
			break;
			
		case PAYMENT_RES_NO_SUCH_USER:
			str = "not valid account";
			break;
			
		case PAYMENT_RES_CANCEL:
			str = "user cancel";
			break;
			
		case PAYMENT_RES_NETWORK_FAILED:
			str = "network failed";
			break;
			
		case PAYMENT_RES_REPEAT:
			str = "order repeat";
			break;

		case PAYMENT_RES_NO_CONSISTANT:
			str = "no consistant";
			break;

		case PAYMENT_RES_BEYOND_LIMIT:
			str = "beyond limit";
			break;

		case PAYMENT_RES_INVALID_PARA:
			str = "invalid parameters";
			break;
			
		case PAYMENT_RES_INVALID_SERVICE:
			str = "invalid service";
			break;
			
		case PAYMENT_RES_INVALID_CLIENT:
			str = "invalid client";
			break;
			
		case PAYMENT_RES_NOSUPPORT_METHOD:
			str = "no support method";
			break;
			
		case PAYMENT_RES_APPLY_PAYMENT_FAILED:
			str = "exe payment failed";
			break;

		default:
			str = "cannot decribe for state: " + state;
			break;
		}
		
    	return str;
    }

    /**
     * Collapses a payment result into a client-side state: 100 gives PAYMENT_STATE_CLIENT_SUCC
     * (2), 104 gives PAYMENT_STATE_CLIENT_CANCEL (4), and every other code, including 105 or -1,
     * gives PAYMENT_STATE_CLIENT_FAILED (3).
     */
    public static int getServiceState(int payRes){
    	int state = PAYMENT_STATE_CLIENT_FAILED;
    	switch (payRes) {
		case PaymentOrder.PAYMENT_RES_SUCC:
			state = PAYMENT_STATE_CLIENT_SUCC;
			break;

		case PAYMENT_RES_CANCEL:
			state = PAYMENT_STATE_CLIENT_CANCEL;
			break;
			
		default:
			break;
		}
		return state;
    }
    
	/**
	 * Result codes; the service interface documents 100, 107, 110, 111 and 112 as return values of
	 * startPaymentProcess, so these numbers also serve as that method's status codes.
	 */
	public static final int PAYMENT_RES_UNKNOWN = -1;
	
	public static final int PAYMENT_RES_CHECK_FAILED = -255;
	
	public static final int PAYMENT_RES_SUCC = 100;
	
	public static final int PAYMENT_RES_FAILED = 101;
	
	public static final int PAYMENT_RES_BALANCE_NOENOUGH = 102;
	
	public static final int PAYMENT_RES_NO_SUCH_USER = 103;
	
	public static final int PAYMENT_RES_CANCEL = 104;
	
	public static final int PAYMENT_RES_NETWORK_FAILED = 105;
	
	public static final int PAYMENT_RES_REPEAT = 107;
	
	public static final int PAYMENT_RES_NO_CONSISTANT = 108;
	
	public static final int PAYMENT_RES_BEYOND_LIMIT = 109;
	
	public static final int PAYMENT_RES_INVALID_PARA = 110;
	
	public static final int PAYMENT_RES_INVALID_SERVICE = 111;
	
	public static final int PAYMENT_RES_INVALID_CLIENT = 112;
	
	public static final int PAYMENT_RES_NOSUPPORT_METHOD = 113;
	
	public static final int PAYMENT_RES_APPLY_PAYMENT_FAILED = 114;

	public static final int PAYMENT_RES_OPERATE_TIMEOUT = 115;
	
	/**
	 * Leaves the field defaults in place: empty product id and name, zero prices, payMethod 1024,
	 * payRes 0, an empty devPrivate map and a null orderId.
	 */
	public PaymentOrder(){
		super();
	}
	
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getProductId() {
		return productId;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public double getPaymentPrice() {
		return paymentPrice;
	}
	public void setPaymentPrice(double paymentPrice) {
		this.paymentPrice = paymentPrice;
	}
	
	/**
	 * 实际上，认为是应该支付的价格。
	 */
	public double getPaymentOriginPrice() {
		return paymentOriginPrice;
	}
	
	public void setPaymentOriginPrice(double paymentOriginPrice) {
		this.paymentOriginPrice = paymentOriginPrice;
	}

	public double getCallbackPrice() {
		return callbackPrice;
	}
	public void setCallbackPrice(double callbackPrice) {
		this.callbackPrice = callbackPrice;
	}
	
	/**
	 * 创建 PaymentOrder 时指定
	 */
	public int getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

	public int getPayRes() {
		return payRes;
	}

	public void setPayRes(int payRes) {
		this.payRes = payRes;
	}
	
	public Map getDevPrivate() {
		return devPrivate;
	}
	public void setDevPrivate(Map devPrivate) {
		this.devPrivate = devPrivate;
	}
	
	
	/**
	 * The text leaves out devPrivate.
	 */
	@Override
	public String toString() {
		return "PaymentOrder [orderId=" + orderId + ", productId=" + productId
				+ ", productName=" + productName + ", paymentPrice="
				+ paymentPrice + ", paymentOriginPrice=" + paymentOriginPrice
				+ ", callbackPrice=" + callbackPrice + ", payMethod="
				+ payMethod + ", payRes=" + payRes + "]";
	}

	/**
	 * 游戏侧的订单
	 */
	protected String orderId;
	
	/**
	 * 游戏侧的产品ID
	 */
	protected String productId = "";
	/**
	 * 游戏侧的产品名称
	 */
	protected String productName = "";
	/**
	 * 应支付的价格
	 */
	protected double paymentPrice = 0;
	/**
	 * 游戏侧应支付的价格
	 */
	protected double paymentOriginPrice = 0;
	
	/**
	 * 从支付服务端返回的值
	 */
	protected double callbackPrice = 0;
	
	/**
	 * 支付方式
	 */
	protected int payMethod = 1024;
	
	/**
	 * 开发者的私有设置
	 */
	protected Map devPrivate = new HashMap();
	
	/**
	 * 支付结果
	 */
	protected int payRes;
	
	/**
	 * 判定是否与入参一致
	 * @param order
	 */
	public boolean isConsistant(PaymentOrder order){
		// Matches on productId, orderId and paymentPrice only; prices within 0.0001 count as
		// equal, so 6.0 and 6.00005 match while 6.0 and 6.001 do not. This order's productId and
		// orderId must be non-null because equals is called on them; a null argument gives false.
		boolean ok = null!= order
				&& productId.equals(order.getProductId())
				&& orderId.equals(order.getOrderId())
				&& (Math.abs(paymentPrice - order.getPaymentPrice()) < 0.0001)//去小数点后面4 位
				;
		
		return ok;
	}
	
	
	@Override
	public boolean equals(Object obj) {
        // Two orders are equal when their orderId values are equal or both null; product, price
        // and result are ignored, so a set of orders keeps one entry per order id.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PaymentOrder other = (PaymentOrder) obj;
        if (orderId == null) {
            if (other.orderId != null)
                return false;
        } else if (!orderId.equals(other.orderId))
            return false;
        return true;
	}

	@Override
	public int hashCode() {
		// Hashes orderId alone, matching equals; an order whose orderId is null hashes to 31.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((orderId == null) ? 0 : orderId.hashCode());
		return result;
	}
	
	/**
	 * Recreates the map if setDevPrivate stored null, so adding a key still works afterwards; a
	 * repeated key replaces its earlier value.
	 */
	public void putDevPrivate(String key, String value){
		if(null == devPrivate){
			devPrivate = new HashMap();
		}
		
		devPrivate.put(key, value);
	}
}
