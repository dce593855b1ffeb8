/*
 * Connects the app's platform layer to the UC game and payment SDKs. activityCreate sets up the
 * SDK on the UI thread and registers its callbacks, and the other activity hooks pass lifecycle
 * events on to the SDK. pay builds an order Intent, stores the charge in static fields and picks
 * an SMS billing code for the SIM's carrier. When a payment succeeds, the code reads CP_ORDER_ID
 * from the SDK response, saves the order through PlatformUtils and notifies the H5 layer; when it
 * fails, it reports through notifyChargeFailed. The static fields are shared by pay, getPaycode
 * and both sets of callbacks, so pay must set them before anything reads them.
 */
package com.td;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.Toast;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.SDKCore;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台“UC”的类定义
 */
public class PlatformUC extends PlatformBase {
	public PlatformUC() {
		System.out.println("PlatformUC init");
	}

	@Override
	public void ensureInit(String id, String key, String extra) {
		System.out.println("PlatformUC ensureInit");
		Utils.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void userCenter() {
	}

	@Override
	public boolean accountLogin(String name, String password,
			String session) {
		return false;
	}

	/**
	 * Hold the state of the most recent pay call. getPaycode, the error listeners and the
	 * init-time pay callback read these values rather than their own arguments, so a second pay
	 * call overwrites what an earlier callback will report.
	 */
	public static String strOrder = null;
	public static int iChargeId = 0;
	public static int chargeNumber = 0;

	/**
	 * 充值接口
	 */
	@Override
	public void pay(final int chargeNum, final String orderId,
			final String description, final int chargeId, final int chargeType) {
		// Everything, including reading the SIM and calling SDKCore.pay, runs inside this
		// UI-thread task, so pay itself returns before the order is sent.
		Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("PlatformUC pay  ");
				Intent intent = new Intent();
				// The local order id is the current epoch time in milliseconds as a decimal
				// string. It is unique only if two pay calls never fall in the same millisecond.
				strOrder = System.currentTimeMillis() + "";
				iChargeId = chargeId;
				chargeNumber = chargeNum;
				intent.putExtra("cp_order_id", strOrder);
				intent.putExtra("app_name", "角头联盟");
				intent.putExtra("product_name", description);
				// The SDK receives the amount as a string built from the integer argument, so a
				// chargeNum of 6 is sent as "6".
				intent.putExtra("order_amount", String.valueOf(chargeNum));
				// This step must come after the static fields are set above, because getPaycode
				// looks up the billing code from chargeNumber and iChargeId, not from its
				// arguments.
				String strSmsCode = getPaycode(Utils.getActivity()
						.getApplicationContext());

				// An empty code covers no ready SIM, an unrecognised carrier and a price/chargeId
				// pair missing from the carrier's table. The user sees a toast, but the pay call
				// below still runs, only without a pay_code extra.
				if (TextUtils.isEmpty(strSmsCode)) {
					// 无法识别SIM卡!不支持使用短信支付!
					Toast.makeText(
							Utils.getActivity().getApplicationContext(),
							"无法识别SIM卡!不支持使用短信支付!", Toast.LENGTH_SHORT).show();
				} else {
					System.out.println("PlatformUC pay  strSmsCode="
							+ strSmsCode);
					intent.putExtra("pay_code", strSmsCode);
				}

				// Exceptions thrown synchronously by SDKCore.pay are only printed, and the H5
				// layer is not notified of a failure in that case.
				try {
					SDKCore.pay(Utils.getActivity(), intent,
							new SDKCallbackListener() {
								@Override
								public void onSuccessful(int code,
										Response response) {
									// 100: 初始化回调, 101: 支付回调
									if (response.getType() != 100) {
										if (response.getType() == 101) {
											response.setMessage("00");
											try {
												String strData = response
														.getData();
												// If the response carries no data, no order is
												// recorded and no notification is sent, yet the
												// success toast below still appears.
												if (strData != null) {
													// getString throws JSONException when CP_ORDER_ID or
													// PAY_MONEY is missing. That skips both the order
													// record and the success toast.
													JSONObject obj = new JSONObject(
															strData);
													String strOrderId = obj
															.getString("CP_ORDER_ID");
													String strPayMoney = obj
															.getString("PAY_MONEY");

													System.out
															.println("platformUC pay2 --pay Platform="
																	+ PlatformUtils
																			.getPlatform()
																	+ "--chargeId="
																	+ String.valueOf(chargeId)
																	+ "--chargeNum="
																	+ strPayMoney
																	+ "orderId="
																	+ strOrderId);
													// The order is saved under the SDK's CP_ORDER_ID
													// with the chargeNum and chargeId captured from this
													// call. PAY_MONEY is only written to the log and is
													// never checked against chargeNum.
													PlatformUtils
															.insertNewOrder(
																	strOrderId,
																	chargeNum,
																	String.valueOf(chargeId),
																	PlatformUtils
																			.getPlatform());

													// This listener may be called off the UI thread, so
													// the H5 notification is posted back to the UI
													// thread.
													Utils.getActivity()
															.runOnUiThread(
																	new Runnable() {
																		public void run() {
																			// 通知H5充值成功
																			PlatformUtils
																					.notifyNewChargeIncoming();
																		}
																	});
												}

												Toast.makeText(
														Utils.getActivity(),
														"支付成功!",
														Toast.LENGTH_LONG)
														.show();
											} catch (JSONException e) {
												e.printStackTrace();
											}

										}
									}
								}

								@Override
								public void onErrorResponse(SDKError sdkError) {
									String message = sdkError.getMessage();
									// If the SDK gives a null or empty message, a fixed fallback
									// text is used so the H5 layer always receives some message.
									if (TextUtils.isEmpty(message)) {
										message = "SDK occur error!";
									}

									// 通知H5充值失败
									PlatformUtils.notifyChargeFailed(message,
											chargeNumber, String.valueOf(iChargeId));
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Chooses the billing code in two steps: the SIM's MCC+MNC becomes a carrier index of 0, 1 or
	 * 2, and that index selects one of three price/chargeId tables. For example, "46001" gives 1,
	 * which uses getLtBillingIndex, where price 2 with chargeId 101 gives "019".
	 */
	private static String getPaycode(Context context) {
		// 得到当前的运营商
		int iOperator = getOperatorByMnc(getOperator(context));

		// Stays empty when the index is -1 (no ready SIM or an unknown code), since no switch case
		// matches.
		String strSmsCode = "";

		// 根据计费点与手机运营商流式计费的环境，选取对应的计费点
		switch (iOperator) {
		case 0:
			strSmsCode =  getMiguBillingIndex(chargeNumber, iChargeId);
			break;
		case 1:
		    strSmsCode = getLtBillingIndex(chargeNumber, iChargeId);
			break;
		case 2:
		    strSmsCode =  getEgameBillingIndex(chargeNumber, iChargeId);
			break;
		}

		return strSmsCode;
	}

	// 获取当前的SIM状态
	public static boolean getSimState(Context context) {
		// Reads the SIM state from the context's TelephonyManager on every call, and no result is
		// cached.
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// Only the fully ready state counts, so absent, locked or PIN-required SIMs all give
		// false.
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	// 获取当前的运营商定义
	public static String getOperator(Context context) {
		String strOperator = "";

		// Without a ready SIM the method returns an empty string rather than null, and
		// getOperatorByMnc turns that into -1.
		if (getSimState(context)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			// Returns the MCC+MNC (mobile country code + mobile network code)
			// of the provider
			// of the SIM. 5 or 6 decimal digits.
			strOperator = tm.getSimOperator();

			// Normalises null to empty so callers only have to handle one "unknown" value.
			if (strOperator == null) {
				strOperator = "";
			}
		}
		return strOperator;
	}

	// 获取当前的运营商
	public static int getOperatorByMnc(String mccmnc) {
		int iRet = -1;
		if (TextUtils.isEmpty(mccmnc)) {
			iRet = -1;
		} else {
			int iMnc = 0;
			try {
				// The whole MCC+MNC string is parsed as one number, so "46000" becomes 46000. A
				// non-numeric string leaves iMnc at 0, which matches no case, so the result stays
				// -1.
				iMnc = Integer.parseInt(mccmnc);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// A known code maps to 0, 1 or 2 following the group labels in the case comments, and
			// any other number gives -1. Six-digit codes match none of these five-digit cases.
			switch (iMnc) {
			case 46000:
			case 46002:
			case 46007:
			case 46020:// 中国移动
				iRet = 0;
				break;
			case 46001:
			case 46006: // 中国联通
				iRet = 1;
				break;
			case 46003:
			case 46005:
			case 46011: // 中国电信
				iRet = 2;
				break;
			}
		}
		return iRet;
	}

	// 中国移动的流式计费点的定义
	private static String getMiguBillingIndex(int price, int chargeId) {
		switch (price) {
		case 1:
			if (chargeId == 401) {
				return "001";
			}
			break;
		case 2:
			if (chargeId == 101) {
				return "006";
			} else if (chargeId == 201) {
				return "014";
			}
			break;
		case 4:
			if (chargeId == 102) {
				return "011";
			} else if (chargeId == 202) {
				return "015";
			}
			break;
		case 6:
			if (chargeId == 402) {
				return "002";
			}
			break;
		case 8:
			if (chargeId == 103) {
				return "007";
			} else if (chargeId == 203) {
				return "016";
			}
			break;
		case 9:
			if (chargeId == 301) {
				return "004";
			}
			break;
		case 12:
			if (chargeId == 104) {
				return "012";
			} else if (chargeId == 204) {
				return "010";
			}
			break;
		case 20:
			if (chargeId == 105) {
				return "013";
			} else if (chargeId == 205) {
				return "017";
			} else if (chargeId == 302) {
				return "005";
			} else if (chargeId == 403) {
				return "003";
			}
			break;
		}

		return "";
	}

	// 电信的流式计费点的定义
	private static String getEgameBillingIndex(int price, int chargeId) {
		String strBillingIndex = "";

		switch (price) {
		case 1:
			if (chargeId == 401) {
				strBillingIndex = "TOOL2";
			}
			break;
		case 2:
			if (chargeId == 101) {
				strBillingIndex = "TOOL4";
				// The break inside the if leaves the switch in the same way as the break after the
				// if-chain does.
				break;
			} else if (chargeId == 201) {
				strBillingIndex = "TOOL6";
				break;
			}

			break;
		case 4:
			if (chargeId == 102) {
				strBillingIndex = "TOOL9";
				break;
			} else if (chargeId == 202) {
				strBillingIndex = "TOOL12";
				break;
			}

			break;
		case 6:
			if (chargeId == 402) {
				strBillingIndex = "TOOL3";
				break;
			}

			break;
		case 8:
			if (chargeId == 103) {
				strBillingIndex = "TOOL5";
				break;
			} else if (chargeId == 203) {
				strBillingIndex = "TOOL13";
				break;
			}

			break;
		case 9:
			if (chargeId == 301) {
				strBillingIndex = "TOOL1";
			}
			break;
		case 12:
			if (chargeId == 104) {
				strBillingIndex = "TOOL10";
				break;
			} else if (chargeId == 204) {
				strBillingIndex = "TOOL7";
				break;
			}
			break;
		case 20:
			if (chargeId == 105) {
				strBillingIndex = "TOOL11";
				break;
			} else if (chargeId == 205) {
				strBillingIndex = "TOOL14";
				break;
			} else if (chargeId == 302) {
				strBillingIndex = "TOOL8";
				break;
			} else if (chargeId == 403) {
				strBillingIndex = "TOOL15";
				break;
			}
			break;
		}

		return strBillingIndex;
	}

	// 联通的流式计费点的定义
	private static String getLtBillingIndex(int price, int chargeId) {
		String strBillingIndex = "";
		switch (price) {
		case 1:
			if (chargeId == 401) {
				strBillingIndex = "016";
				break;
			}

			break;
		case 2:
			if (chargeId == 101) {
				strBillingIndex = "019";
				break;
			} else if (chargeId == 201) {
				strBillingIndex = "024";
				break;
			}

			break;
		case 4:
			if (chargeId == 102) {
				strBillingIndex = "020";
				break;
			} else if (chargeId == 202) {
				strBillingIndex = "025";
				break;
			}

			break;
		case 6:
			if (chargeId == 402) {
				strBillingIndex = "017";
				break;
			}
			break;
		case 8:
			if (chargeId == 103) {
				strBillingIndex = "021";
				break;
			} else if (chargeId == 203) {
				strBillingIndex = "026";
				break;
			}
			break;
		case 9:
			if (chargeId == 301) {
				strBillingIndex = "001";
				break;
			}
			break;
		case 12:
			if (chargeId == 104) {
				strBillingIndex = "022";
				break;
			} else if (chargeId == 204) {
				strBillingIndex = "027";
				break;
			}
			break;
		case 20:
			if (chargeId == 105) {
				strBillingIndex = "023";
				break;
			} else if (chargeId == 205) {
				strBillingIndex = "028";
				break;
			} else if (chargeId == 302) {
				strBillingIndex = "029";
				break;
			} else if (chargeId == 403) {
				strBillingIndex = "030";
				break;
			}
			break;

		}

		return strBillingIndex;
	}

	
	
	/**
	 * In the dialog, the positive button restarts the package through Utils.restartPackage, and
	 * the negative and neutral buttons do nothing.
	 */
	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// 具体含义参见DialogInterface
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				Utils.restartPackage();
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				break;
			}
		}
	};

	/**
	 * The base class runs first. When this is called on the UI thread, runOnUiThread inside
	 * initSDK runs at once, so the SDK is set up before the create event is forwarded.
	 */
	@Override
	public void activityCreate(Activity activity) {
		super.activityCreate(activity);
		initSDK();

		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_CREATE);
	}

	// 初始化SDK
	private void initSDK() {
		Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				System.out.println("PlatformUC initSDK  ");

				// 初始化回调
				UCGameSdk.defaultSdk()
						.setCallback(1, new SDKCallbackListener() {
							@Override
							public void onSuccessful(int code,
									Response response) {
								// 100: 初始化回调, 101: 支付回调
								if (response.getType() == 100) {
									Toast.makeText(Utils.getActivity(),
											"支付初始化成功!", Toast.LENGTH_LONG).show();
								} else if (response.getType() == 101) {
									response.setMessage("00");
									try {
										String strData = response.getData();
										// This path checks for empty data, while the listener in
										// pay checks only for null.
										if (!TextUtils.isEmpty(strData)) {
											JSONObject obj = new JSONObject(
													strData);
											String strOrderId = obj
													.getString("CP_ORDER_ID");
											String strPayMoney = obj
													.getString("PAY_MONEY");

											System.out
													.println("platformUC pay2 --pay Platform="
															+ PlatformUtils
																	.getPlatform()
															+ "--chargeId="
															+ String.valueOf(iChargeId)
															+ "--chargeNumber="
															+ strPayMoney
															+ "orderId="
															+ strOrderId);
											PlatformUtils.insertNewOrder(
													strOrderId, chargeNumber,
													String.valueOf(iChargeId),
													PlatformUtils.getPlatform());

											Utils.getActivity().runOnUiThread(
													new Runnable() {
														public void run() {
															// 通知H5充值成功
															PlatformUtils
																	.notifyNewChargeIncoming();
														}
													});
										}

									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							}

							@Override
							public void onErrorResponse(SDKError sdkError) {
								// Any error on this listener first shows an initialisation-failure
								// toast and then reports a charge failure using the last pay
								// call's static values.
								Toast.makeText(Utils.getActivity(),
										"支付初始化失败!", Toast.LENGTH_LONG).show();

								String message = sdkError.getMessage();
								if (TextUtils.isEmpty(message)) {
									message = "SDK occur error!";
								}

								// 通知H5充值失败
								PlatformUtils.notifyChargeFailed(message,
										chargeNumber, String.valueOf(iChargeId));
							}

						});

				UCGameSdk.defaultSdk().setCallback(
						0,
						new UCCallbackListener<String>() {
							@Override
							public void callback(int statuscode, String msg) {
								switch (statuscode) {
								case 0:
									break;
								default:
									if (TextUtils.isEmpty(msg)) {
										
									}
									break;
								}
							}
						});

				// The credentials travel in a Bundle, and init sits inside a try block so that an
				// exception from the SDK cannot escape the UI-thread task.
				try {
					Bundle bundle = new Bundle();
					bundle.putString("app_id", "YOUR_APP_ID");
					bundle.putString("app_key",
							"YOUR_APP_KEY");
					// 初始化支付SDK
					UCGameSdk.defaultSdk().init(Utils.getActivity(), bundle);
				} catch (Exception e) {
				}

			}
		});
	}

	private void destroySDK() {
	}

	@Override
	public void activityDestroy(Activity activity) {
		super.activityDestroy(activity);
		destroySDK();
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_DESTROY);
	}

	@Override
	public void activityPause(Activity activity) {
		super.activityPause(activity);
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_PAUSE);
	}

	@Override
	public void activityStart(Activity activity) {
		super.activityStart(activity);
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_START);
	}

	@Override
	public void activityRestart(Activity activity) {
		super.activityRestart(activity);
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_RESTART);
	}

	@Override
	public void activityStop(Activity activity) {
		super.activityStop(activity);
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_STOP);
	}

	@Override
	public void activityResume(Activity activity) {
		super.activityResume(activity);
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_RESUME);
	}

	@Override
	public void activityOnNewIntent(Intent intent) {
		super.activityOnNewIntent(intent);
		UCGameSdk.defaultSdk().lifeCycle(Utils.getActivity(),
				ActivityLifeCycle.LIFE_ON_NEW_INTENT);
	}

	
	@Override
	public boolean activityExit() {
		System.out.println("PlatformUC activityExit");
		Utils.getActivity().runOnUiThread(new Runnable() {
			public void run() {
				UCGameSdk.defaultSdk().exit(Utils.getActivity(),
						new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								if (10 == code) {
									// 用户选择退出
									Utils.getActivity().finish();
									Utils.exitApplication();
								}
							}
						});
			}
		});
		return true;
	}
	
}
