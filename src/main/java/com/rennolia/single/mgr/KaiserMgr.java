/*
 * Routes a game's init, login, payment, exit, game-data submission and activity lifecycle calls to
 * a set of SDK adapter objects that are built by reflection from a server-supplied parameter list.
 * initKaiser has to run first: it fills the shared client info, builds the adapter lists and the
 * maps keyed by sdkId, and starts a background request whose result reaches the game through
 * MSG_INIT_FINISH. The public login, pay and submit methods only post messages, and the
 * main-looper handler does the work, so callbacks and dialogs run on the UI thread. A payment
 * first gets a server order on an AsyncTask thread and then calls the chosen adapter's pay. Four
 * CallbackProxy fields each wrap the game's current callback for one flow.
 */
package com.rennolia.single.mgr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.rennolia.bisdk.kaiserbilib.KaiserBiFactory;
import com.rennolia.single.base.KaiserSdkBase;
import com.rennolia.single.constant.KaiserConst;
import com.rennolia.single.constant.KaiserInnerConst;
import com.rennolia.single.constant.KaiserSdkId;
import com.rennolia.single.entry.GameInfo;
import com.rennolia.single.entry.ServerPayInfo;
import com.rennolia.single.entry.UserPayInfo;
import com.rennolia.single.exp.KaiserException;
import com.rennolia.single.face.IKaiserCallback;
import com.rennolia.single.face.IKaiserLogin;
import com.rennolia.single.face.IKaiserPay;
import com.rennolia.single.face.IKaiserPush;
import com.rennolia.single.param.JsonToClient;
import com.rennolia.single.param.SdkParamServer;
import com.rennolia.single.utils.ActivityUtil;
import com.rennolia.single.utils.AndroidUtils;
import com.rennolia.single.utils.DeviceUtils;
import com.rennolia.single.utils.HttpUtil;
import com.rennolia.single.utils.KsLog;
import com.rennolia.single.utils.KsUtil;
import com.rennolia.single.utils.StringUtils;
import com.rennolia.single.utils.ThreadUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KaiserMgr {

	/**
	 * 初始化最终结果<br>
	 * <br>
	 * itemdata:是否成功, 结果字符串
	 */
	public static final int MSG_INIT_FINISH = 1;

	/**
	 * 进入登陆页面<br>
	 * <br>
	 * itemdata:sdkId, IKaiserCallback
	 */
	public static final int MSG_LOGIN = 2;

	/**
	 * 进入支付页面<br>
	 * <br>
	 * itemdata:sdkId, UserPayInfo, IKaiserCallback
	 */
	public static final int MSG_PAY = 3;

	/**
	 * 预下单完成，发起支付<br>
	 * <br>
	 * itemdata:是否成功, 信息, IKaiserPay, ServerPayInfo, sdkId
	 */
	public static final int MSG_PRE_PAY_FINISH = 4;

	/**
	 * 当前支付过程完成，需要释放资源<br>
	 * <br>
	 * itemdata:无
	 */
	public static final int MSG_PAY_BACK = 5;

	/**
	 * 当前初始化过程完成，需要释放资源<br>
	 * <br>
	 * itemdata:无
	 */
	public static final int MSG_INIT_BACK = 6;

	/**
	 * 当前登录过程完成，需要释放资源<br>
	 * <br>
	 * itemdata:无
	 */
	public static final int MSG_LOGIN_BACK = 7;

	/**
	 * 当前退出过程完成，需要释放资源<br>
	 * <br>
	 * itemdata:无
	 */
	public static final int MSG_EXIT_BACK = 8;

	/**
	 * 提交数据<br>
	 * <br>
	 * itemdata：GameInfo
	 */
	public static final int MSG_SUBMIT_GAMEINFO = 9;

	/**
	 * Activity from the first init call; it is used for loading dialogs, network and SIM checks,
	 * and to post each adapter's initBase to the UI thread.
	 */
	private Activity ctx;
	private JsonToClient jtc = new JsonToClient();
	/**
	 * The four proxies are created in init, each with this handler and its own *_BACK code. Each
	 * flow calls setBackAndReset with the caller's callback before the proxy reaches an adapter.
	 * They are null until init has run.
	 */
	private CallbackProxy payCallback;
	private CallbackProxy initCallback;
	private CallbackProxy loginCallback;
	private CallbackProxy exitCallback;
	private static KaiserMgr instance;
	private Dialog popLoading;
	/**
	 * Adapters in creation order; the lifecycle methods, channelHasExit and setExitCallback
	 * iterate over this list.
	 */
	private List<KaiserSdkBase<?>> sdkAll;
	private List<IKaiserPay> payList = null;
	private List<IKaiserLogin> loginList = null;
	private List<IKaiserPush> pushList = null;
	private List<KaiserSdkId> supportPayTypes = null;
	private List<KaiserSdkId> supportLoginTypes = null;

	/**
	 * These maps are keyed by the sdkId from the server parameters. An adapter goes into payMap,
	 * loginMap or pushMap for each interface it implements, so one object can sit in several maps.
	 */
	private Map<Integer, KaiserSdkBase<?>> sdkAllMap = null;
	private Map<Integer, IKaiserPay> payMap = null;
	private Map<Integer, IKaiserLogin> loginMap = null;
	private Map<Integer, IKaiserPush> pushMap = null;
	private Map<Integer, String> payChannelMap = null;
	private boolean inited = false;
	//存放后台控制的sdkId，根据sdkId调用支付逻辑
	private int remoteSdkId;

	/**
	 * Creates the instance on the first call; later calls return the same object, so every static
	 * caller shares one set of maps and callbacks.
	 */
	public static KaiserMgr getInstance() {
		if (instance == null)
			instance = new KaiserMgr();
		return instance;
	}

	/**
	 * Bound to the main looper, so every case runs on the UI thread whatever thread sent the
	 * message. msg.obj carries an Object[] whose layout for each code is listed on the constants
	 * above.
	 */
	final Handler mHandler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {
			// paramArray stays null when obj is not an Object[]; the *_BACK cases never read it.
			Object[] paramArray = null;
			if (msg.obj instanceof Object[]) { // 判断是否是Object[] 类型
				paramArray = (Object[]) msg.obj;
			}
			switch (msg.what) {
				case MSG_INIT_FINISH: { // 初始化完成
					try {
						// On success the game gets code 101 with the server response as data; on
						// failure it gets 100 with the message as desc. Either way, the loading
						// dialog opened by initKaiser is dismissed afterwards.
						boolean suc = (Boolean) paramArray[0];
						String result = (String) paramArray[1];
						if(suc){
							initCallback.onCallback(101, result, "初始化成功");
						}else{
							initCallback.onCallback(100, "", result);
						}
					} catch (Exception e) {
						CrashReport.postCatchedException(e);
						e.printStackTrace();
					}

					if (popLoading != null) {
						popLoading.dismiss();
						popLoading = null;
					}

				}
				break;
				case MSG_LOGIN: { // 进入登陆页面
					int sdkId = (Integer) paramArray[0];
					IKaiserCallback callback = (IKaiserCallback) paramArray[1];
					loginCallback.setBackAndReset(callback);
					try {
						// With no login adapter, the caller gets 201 with null data at once and no
						// adapter is called.
						if(loginList.size()==0){
							loginCallback.onCallback(201, null,
									"登录成功");
							KsLog.i("此时loginList中不存在单机登录渠道");
							return;
						}
						// sdkId 0 comes from the private login(callback) and selects the first
						// login adapter in creation order. Any other id is looked up in loginMap,
						// and an id that is missing there ends in the generic catch with a 200
						// callback.
						if(sdkId==0) {
							loginList.get(0).login(loginCallback);
						}else {
							loginMap.get(sdkId).login(loginCallback);
						}
					} catch (KaiserException ke) {
						CrashReport.postCatchedException(ke);
						ke.printStackTrace();
						loginCallback.onCallback(200, null,
								ke.getMessage());
					} catch (Exception e) {
						CrashReport.postCatchedException(e);
						e.printStackTrace();
						loginCallback.onCallback(200, null,
								e.getMessage());
					}

				}
				break;
				case MSG_PAY: { // 进入支付页面
					KsLog.i("MSG_PAY:"+mHandler);
					final int sdkId = (Integer) paramArray[0];
					final UserPayInfo payInfo = (UserPayInfo) paramArray[1];
					IKaiserCallback callback = (IKaiserCallback) paramArray[2];
					// The proxy is reset before any check, so the 300 failure callbacks below also
					// reach this caller.
					payCallback.setBackAndReset(sdkId, payInfo, callback);
					try {
						// An unregistered sdkId is reported as 300 with the id in the message,
						// before any dialog is shown.
						if (!payMap.containsKey(sdkId)) {
							throw new KaiserException("抱歉不支持此种充值方式[" + sdkId + "]");
						}
						final IKaiserPay payInst = payMap.get(sdkId);
						final KaiserSdkBase<?> baseInst = (KaiserSdkBase<?>) payInst;

						if (popLoading != null) {
							popLoading.dismiss();
							popLoading = null;
						}
						// Any earlier dialog is dismissed first, so only one loading dialog is
						// referenced; this one is dismissed in MSG_PRE_PAY_FINISH.
						popLoading = ActivityUtil.createLoadingDialog(getCtx(), "请求中...");

						// The order request runs off the UI thread. Its outcome is posted back as
						// MSG_PRE_PAY_FINISH on both success and failure, so the dialog is closed
						// in either case.
						AsyncTask.execute(new Runnable() {
							@Override
							public void run() {
								ServerPayInfo serverPayInfo = null;
								String msgStr = "";
								boolean suc = false;
								try {
									// The server order is built from the game's pay info, the
									// sdkId, the adapter's extra pre-pay parameters and the raw
									// parameter string the adapter received in init.
									serverPayInfo = KaiserPayHelper.getKaiserOrder(payInfo, sdkId, payInst.prePayOtherParam(), baseInst.getParam());
									suc = true;
								} catch (Exception e) {
									e.printStackTrace();
									msgStr = e.getMessage();
								}
								Message msgNew = new Message();
								msgNew.what = MSG_PRE_PAY_FINISH;
								msgNew.obj = new Object[] { suc, msgStr ,payInst ,serverPayInfo,sdkId};
								mHandler.sendMessage(msgNew);
							}
						});
					} catch (KaiserException e) {
						e.printStackTrace();
						KsLog.i("预下单失败:" + e.getMessage());
						payCallback.onCallback(300, null, e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						KsLog.i("预下单失败:" + e.getMessage());
						payCallback.onCallback(300, null, "预下单失败");
					}

				}
				break;

				case MSG_PRE_PAY_FINISH: { // 预下单完成
					try {
						boolean ret = (Boolean) paramArray[0];
						String msgStr = (String) paramArray[1];
						// A failed order becomes a KaiserException carrying the background
						// thread's message, so the game sees 300 with that text.
						if (!ret)
							throw new KaiserException(msgStr);
						final IKaiserPay payInst = (IKaiserPay) paramArray[2];
						final ServerPayInfo serverPayInfo = (ServerPayInfo) paramArray[3];
						payInst.pay(serverPayInfo, payCallback);
					} catch (KaiserException e) {
						CrashReport.postCatchedException(e);
						e.printStackTrace();
						KsLog.i("支付失败:" + e.getMessage());
						payCallback.onCallback(300, null, e.getMessage());
					} catch (Exception e) {
						CrashReport.postCatchedException(e);
						e.printStackTrace();
						KsLog.i("支付失败:" + e.getMessage());
						payCallback.onCallback(300, null, "支付失败");
					}
					
					if (popLoading != null) {
						popLoading.dismiss();
						popLoading = null;
					}

				}
				break;
				case MSG_PAY_BACK: // 支付引用释放
				    // The proxy for each flow was built with this handler and this code in init;
				    // reSendCallback runs here on the main thread.
				    payCallback.reSendCallback();
					break;
				case MSG_INIT_BACK: // 初始化引用释放
					initCallback.reSendCallback();
					break;
				case MSG_LOGIN_BACK: // 登录引用释放
					loginCallback.reSendCallback();
					break;
				case MSG_EXIT_BACK: // 退出引用释放
					exitCallback.reSendCallback();
					break;
				case MSG_SUBMIT_GAMEINFO:
					GameInfo gameInfo =(GameInfo) paramArray[0];
					try{
						// Only the first login adapter receives game data. Failures are only
						// logged, and the game gets no callback.
						if(loginList.size() <= 0 || !loginList.get(0).supportSubmitGameInfo()){
							throw new KaiserException("暂不支持数据提交");
						}
						if(gameInfo ==null)
						throw new KaiserException("数据提交传入gameInfo不能为null");
						loginList.get(0).submitGameInfo(gameInfo);
					}catch(KaiserException ke){
						KsLog.i("数据提交操作失败:"+ke.getMessage());
					}catch(Exception e){
						KsLog.i("数据提交操作失败:"+e.getMessage());
						e.printStackTrace();
					}
					break;
			}
		}
	};

	/**
	 * Fills getJtc() with the appid, the manifest's channel and the version name before anything
	 * else.
	 */
	public void initKaiser(Activity mainActivity, boolean debug, String ksAppid, IKaiserCallback callback) {
		KsLog.i("Kaiser Single Proxy SDK Version:" + KaiserInnerConst.SdkVersion);
		try {
			// This dialog stays open until MSG_INIT_FINISH dismisses it.
			if (popLoading != null) {
				popLoading.dismiss();
				popLoading = null;
			}
			popLoading = ActivityUtil.createLoadingDialog(mainActivity, "初始化中...");
			// The channel comes from the manifest meta-data key "channel". An empty value or
			// "debug" makes initRemoteCfg skip its request.
			String channelId = String.valueOf(KsUtil.getMetaDataValueByKey(mainActivity, "channel"));
			getInstance().getJtc().setKsAppid(ksAppid);
			getInstance().getJtc().setChannel(channelId);
			getInstance().getJtc().setVersion(KsUtil.getVersionName(mainActivity));
			// The fallback sdkId 2 is what pay(payInfo, callback) and getCurrentPay return when
			// nothing better matches.
			getInstance().getJtc().setDefaultSdk(2);
			// init runs before the thread starts, because initRemoteCfg reads ctx and its message
			// is handled with the initCallback that init sets.
			init(mainActivity, debug, callback);
			new Thread(new Runnable() {
				@Override
				public void run() {
					initRemoteCfg(debug);
				}
			}).start();
			KsLog.i("KaiserMgr.getInstance().getJtc():"+KaiserMgr.getInstance().getJtc().getKsAppid());
			KsLog.i("KaiserMgr.getInstance().getJtc():"+KaiserMgr.getInstance().getJtc().getChannel());
			KaiserBiFactory.getInstance().init(debug,false,mainActivity,KaiserMgr.getInstance().getJtc().getKsAppid(),
					KaiserMgr.getInstance().getJtc().getChannel(),"");
		} catch (Exception e) {
			KsLog.i(e.getMessage());
			CrashReport.postCatchedException(e);
			e.printStackTrace();
			initCallback.onCallback(100, null, "初始化失败");
		}
	}

	/**
	 * For each server entry with a non-empty proxy class name, this creates the class through its
	 * no-arg constructor, passes it the entry's original parameter string, and registers it under
	 * the entry's sdkId and by the interfaces it implements. If one entry fails, it is reported to
	 * CrashReport and skipped, and the others are still built.
	 */
	private void init(final Activity mainActivity, boolean debug, IKaiserCallback callback) {
		if (!inited) {
			this.ctx = mainActivity;
			if (debug) {
				// Debug mode uses log level 3 and shows a toast; otherwise the level is 1.
				KsLog.setLogLevel(3);
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(mainActivity, "进入测试环境，请测试完成之后及时切回正式环境", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				KsLog.setLogLevel(1);
			}
			payCallback = new CallbackProxy(mHandler, KaiserMgr.MSG_PAY_BACK);
			initCallback = new CallbackProxy(mHandler, KaiserMgr.MSG_INIT_BACK);
			loginCallback = new CallbackProxy(mHandler, KaiserMgr.MSG_LOGIN_BACK);
			exitCallback = new CallbackProxy(mHandler, KaiserMgr.MSG_EXIT_BACK);
			// The game's init callback is attached now, so MSG_INIT_FINISH can reach it later.
			initCallback.setBackAndReset(callback);
			List<SdkParamServer> list = KaiserParamMgr.getInstance().getSdkParamList();
			sdkAll = new ArrayList<KaiserSdkBase<?>>();
			payList = new ArrayList<IKaiserPay>();
			loginList = new ArrayList<IKaiserLogin>();
			pushList = new ArrayList<IKaiserPush>();

			sdkAllMap = new HashMap<Integer, KaiserSdkBase<?>>();
			payMap = new HashMap<Integer, IKaiserPay>();
			loginMap = new HashMap<Integer, IKaiserLogin>();
			payChannelMap = new HashMap<Integer, String>();
			pushMap = new HashMap<Integer, IKaiserPush>();

			supportPayTypes = new ArrayList<KaiserSdkId>();
			supportLoginTypes = new ArrayList<KaiserSdkId>();
			for (SdkParamServer item : list) {
				if (!StringUtils.isEmpty(item.getSdkParam().getSdkProxyClass())) {
					try {
						Class<?> cla = Class.forName(item.getSdkParam().getSdkProxyClass());
						final KaiserSdkBase<?> baseInst = (KaiserSdkBase<?>) cla.newInstance();
						// 设置sdkBase对象属性:param
						baseInst.setParam(item.getOrgStr());
						// 把SDKBase对象放入sdkAll列表
						sdkAll.add(baseInst);
						// 把所有SDK对象放入sdkAllMap，key是SDKid
						sdkAllMap.put(item.getSdkParam().getSdkId(), baseInst);
						KsLog.i("sdkAllMap:"+item.getSdkParam().getSdkId());
						KsLog.i("sdkAllMap:"+baseInst.getClass().getName());
						payChannelMap.put(item.getSdkParam().getSdkId(), item.getSdkParam().getPayChannel());
						KsLog.d("Sdk id:" + item.getSdkParam().getSdkId() + " succ");
						// 判断SDK类型，给相应处理
						if (baseInst instanceof IKaiserLogin) {
							baseInst.setSupportLogin(true);
							loginList.add((IKaiserLogin) baseInst);
							// The supported-type lists use the adapter's own getSdkId(), not the
							// server entry's id used as the map key.
							supportLoginTypes.add(baseInst.getSdkId());
							loginMap.put(item.getSdkParam().getSdkId(),(IKaiserLogin)baseInst);
							KsLog.d("Sdk id:" + item.getSdkParam().getSdkId() + " is loginSdk succ");
						}
						if (baseInst instanceof IKaiserPay) {
							baseInst.setSupportPay(true);
							payList.add((IKaiserPay) baseInst);
							supportPayTypes.add(baseInst.getSdkId());
							// 把paySdk放入payMap，key是SDKid
							payMap.put(item.getSdkParam().getSdkId(), (IKaiserPay) baseInst);
							KsLog.d("Sdk id:" + item.getSdkParam().getSdkId() + " is paySdk succ");
						}
						if (baseInst instanceof IKaiserPush) {
							pushList.add((IKaiserPush) baseInst);
							pushMap.put(item.getSdkParam().getSdkId(), (IKaiserPush) baseInst);
							KsLog.d("Sdk id:" + item.getSdkParam().getSdkId() + " is pushSdk succ");
						}
						// initBase is queued on the UI thread; when init itself runs on the main
						// thread, it executes after init returns.
						ctx.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								//默认在主线程中初始化
								baseInst.initBase();
							}
						});

					} catch (Exception e) {
						CrashReport.postCatchedException(e);
						e.printStackTrace();
						KsLog.d(item.getSdkParam().getSdkAppliClass() + " error");
					}

				}
			}

		}
	}

	/**
	 * Runs on the background thread started by initKaiser. It posts the app id, channel, SIM
	 * serial, phone number and version to the init URL, stores the raw response in
	 * KaiserThirdPayMgr, and ends by posting MSG_INIT_FINISH with [suc, result] whether or not the
	 * request worked.
	 */
	private void initRemoteCfg(boolean isDebug) {
		String result = "";
		Message msg = mHandler.obtainMessage();
		boolean suc = false;
		try {
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("appid", getJtc().getKsAppid());
			paramMap.put("channel", getJtc().getChannel());
			paramMap.put("sim", DeviceUtils.getSimSerianum(ctx));
			paramMap.put("phone", DeviceUtils.getPhoneNum(ctx));
			paramMap.put("version", getJtc().getVersion());
			// An empty or "debug" channel skips the request with suc true and result "", so the
			// game receives 101 with an empty string.
			if(!TextUtils.isEmpty(getJtc().getChannel())&&
					!getJtc().getChannel().equals("debug")){
				result = HttpUtil.URLPost(KaiserInnerConst.getUrl(KaiserInnerConst.URL_INIT,isDebug), paramMap);
				KsLog.i("响应字符:"+KaiserInnerConst.getUrl(KaiserInnerConst.URL_INIT,isDebug));
				KsLog.i("响应字符："+result);
				KaiserThirdPayMgr.getInstance().setRemoteCfgResult(result);
				JSONObject jsonObject = new JSONObject(result);
				// Code 0 stores "net" as remoteSdkId and, unless "control" is the literal "[]",
				// passes the control object's "1" value as the third-party control. Any other code
				// clears remoteSdkId and leaves suc false, so the raw response becomes the failure
				// desc.
				int status = jsonObject.getInt("code");
				//根据得到的status判断结果
				if (status == 0) {
					remoteSdkId = jsonObject.getInt("net");
					if(!jsonObject.getString("control").equals("[]")){
						int thirdPayCtr = jsonObject.getJSONObject("control").getInt("1");
						KaiserThirdPayMgr.getInstance().setThirdPayCtr(thirdPayCtr);
					}
					suc=true;
				} else {
					//服务器异常
					remoteSdkId = 0;
					String err = jsonObject.getString("msg");
					KsLog.i(err);
				}
			}else{
                suc=true;
            }
		} catch (Exception e) {
			CrashReport.postCatchedException(e);
			e.printStackTrace();
			// Any exception, from the network, JSON parsing or a missing key, leaves suc false and
			// replaces the result with this fixed text.
			result="网络异常";
		}
		msg.obj = new Object[] { suc,result };
		msg.what = KaiserMgr.MSG_INIT_FINISH;
		mHandler.sendMessage(msg);
	}

	/**
	 * 走单机登录方式
	 * @param callback
	 */
	private void login(IKaiserCallback callback) {
		KsLog.i("User want login ");
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		// 0 tells the handler to use the first login adapter.
		msg.obj = new Object[] { 0, callback };
		mHandler.sendMessage(msg);
	}

	/**
	 * 使用指定sdkId的渠道登录
	 * @param sdkId
	 * @param callback
	 */
	protected void login(int sdkId,IKaiserCallback callback) {
		KsLog.i("User want login ");
		Message msg = new Message();
		msg.what = MSG_LOGIN;
		msg.obj = new Object[] {sdkId, callback };
		mHandler.sendMessage(msg);
	}

	/**
	 * Can be called from any thread; the work happens in the MSG_PAY case.
	 */
	public void pay(int sdkId,UserPayInfo payInfo, IKaiserCallback callback) {
		KsLog.i("User want pay iSdkId:" + sdkId);
		Message msg = new Message();
		msg.what = MSG_PAY;
		msg.obj = new Object[] { sdkId, payInfo, callback };
		mHandler.sendMessage(msg);
	}

	public void payPlatform(UserPayInfo payInfo, IKaiserCallback callback) {
	}

	/**
	 * Picks an sdkId and pays with it, but only on the main thread; called from another thread, it
	 * does nothing and the callback is never invoked. An empty channel, or an adapter registered
	 * under 0, sends the payment to sdkId 0.
	 */
	public void pay(UserPayInfo payInfo, IKaiserCallback callback) {
		if (ThreadUtils.checkMainThread()) {
			if (TextUtils.isEmpty(getJtc().getChannel()) || sdkAllMap.containsKey(0)) {
				pay(0, payInfo, callback);
			} else {
				// With exactly one pay-channel entry, its key is used: 2, 6, 7 and 8 map to
				// themselves and any other key falls back to 2. For example, a lone key 5 pays
				// with 2.
				if(payChannelMap!=null && payChannelMap.size()==1){
					for (Map.Entry<Integer, String> entry : payChannelMap.entrySet()) {
						System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
						int platformSdkId=2;
						switch(entry.getKey()){
							case 2 :
								platformSdkId=2;
								break;
							case 6 :
								platformSdkId=6;
								break;
							case 7 :
								platformSdkId=7;
								break;
							case 8:
								platformSdkId=8;
								break;
						}
						pay(platformSdkId,payInfo,callback);
					}
				}else {
					int thirdSdkId = KaiserThirdPayMgr.getInstance().getThirdPaySdkId();
					boolean isConnected = DeviceUtils.isNetworkConnected(ctx);
					boolean canUseSim = AndroidUtils.isCanUseSim(ctx);

					// Offline without a usable SIM, the default sdkId set in initKaiser is used.
					if (!isConnected && !canUseSim) {
						KsLog.i("凯撒支付：无网无卡,调用默认，目前默认咪咕," + getJtc().getDefaultSdk());
						pay(getJtc().getDefaultSdk(), payInfo, callback);
						return;
					}
					if (!isConnected) {
						// Offline with a SIM, the operator's id is used only if it is registered;
						// otherwise the checks below run.
						int sdkId = getSdkIdForOperator(AndroidUtils.getOperator(ctx));
						// 无网络,在本地判断是哪个运营商,调用相应的运营商支付
						if (payMap.containsKey(sdkId)) {
							KsLog.i("凯撒支付：无网,在本地判断是哪个运营商,调用相应的运营商支付," + sdkId);
							pay(sdkId, payInfo, callback);
							return;
						}
					}

					// Online, the order is: control value 2 with a registered third-party id; then
					// no SIM with a registered third-party id; then a non-zero remoteSdkId; then
					// the operator's id if registered; then the default. For example, with a SIM,
					// remoteSdkId 0, operator type 3 and only 5 in payMap, the result is 5.
					if (2 == KaiserThirdPayMgr.getInstance().getThirdPayCtr() && payMap.containsKey(thirdSdkId)) {
						// 有网,根据后台控制,直接调用第三方支付
						KsLog.i("凯撒支付：有网，根据后台控制，直接调用第三方支付," + thirdSdkId);
						pay(thirdSdkId, payInfo, callback);
					} else if (!canUseSim && payMap.containsKey(thirdSdkId)) {
						// 有网无sim卡,优先调用第三方
						KsLog.i("凯撒支付：有网无sim，优先调用第三方," + thirdSdkId);
						pay(thirdSdkId, payInfo, callback);
					} else {
						//有网有卡
						if (remoteSdkId != 0) {
							KsLog.i("凯撒支付：有网有卡，根据后台控制调用支付," + remoteSdkId);
							pay(remoteSdkId, payInfo, callback);
							return;
						}
						int sdkId = getSdkIdForOperator(AndroidUtils.getOperator(ctx));
						// 最后一次判断运营商
						if (payMap.containsKey(sdkId)) {
							KsLog.i("凯撒支付：最后一次判断运营商," + sdkId);
							pay(sdkId, payInfo, callback);
						} else {
							KsLog.i("凯撒支付：调用默认," + getJtc().getDefaultSdk());
							pay(getJtc().getDefaultSdk(), payInfo, callback);
						}
					}
				}
			}
		}
	}

	/**
	 * 获取运营商的SdkId
	 *
	 * @param type
	 * @return
	 */
	private int getSdkIdForOperator(int type) {
		// Operator type 1 gives 1, or 2 when 1 is not in payMap. Type 2 gives 3. Type 3 gives 4,
		// or 5 when 4 is absent. Any other type gives 0. Callers still check the result against
		// payMap.
		int sdkId;

		switch (type) {
			case 1:
				sdkId = 1;
				if (!payMap.containsKey(sdkId)) {
					sdkId = 2;
				}
				break;
			case 2:
				sdkId = 3;
				break;
			case 3:
				sdkId = 4;
				if (!payMap.containsKey(sdkId)) {
					sdkId = 5;
				}
				break;
			default:
				sdkId = 0;
				break;
		}

		return sdkId;
	}

	/**
	 * 提交游戏信息
	 *
	 * @param gameInfo
	 */
	public void submitGameInfo(GameInfo gameInfo) {
		KsLog.i("游戏准备向渠道提交游戏信息");
		Message msg = new Message();
		msg.what = MSG_SUBMIT_GAMEINFO;
		msg.obj = new Object[] { gameInfo };
		mHandler.sendMessage(msg);
	}

	/**
	 * Returns the id that the offline, third-party, remote and operator checks of pay(payInfo,
	 * callback) would choose, without paying. It skips that method's empty-channel, sdkId 0 and
	 * single-channel branches, and it does not require the main thread.
	 */
	public int getCurrentPay() {
		int thirdSdkId = KaiserThirdPayMgr.getInstance().getThirdPaySdkId();
		boolean isConnected = DeviceUtils.isNetworkConnected(ctx);
		boolean canUseSim = AndroidUtils.isCanUseSim(ctx);

		if (!isConnected && !canUseSim){
			KsLog.i("凯撒支付：无网无卡,调用默认，目前默认咪咕," + getJtc().getDefaultSdk());
			return getJtc().getDefaultSdk();
		}
		if (!isConnected) {
			int sdkId = getSdkIdForOperator(AndroidUtils.getOperator(ctx));
			// 无网络,在本地判断是哪个运营商,调用相应的运营商支付
			if (payMap.containsKey(sdkId)) {
				KsLog.i("凯撒支付：无网,在本地判断是哪个运营商,调用相应的运营商支付," + sdkId);
				return sdkId;
			}
		}

		if (2 == KaiserThirdPayMgr.getInstance().getThirdPayCtr() && payMap.containsKey(thirdSdkId)) {
			// 有网,根据后台控制,直接调用第三方支付
			KsLog.i("凯撒支付：有网，根据后台控制，直接调用第三方支付," + thirdSdkId);
			return thirdSdkId;		}
		if (!canUseSim && payMap.containsKey(thirdSdkId)) {
			// 有网无sim卡,优先调用第三方
			KsLog.i("凯撒支付：有网无sim，优先调用第三方," + thirdSdkId);
			return thirdSdkId;
		}

		//有网有卡
		if (remoteSdkId != 0) {
			KsLog.i("凯撒支付：有网有卡，根据后台控制调用支付," + remoteSdkId);
			return remoteSdkId;
		}

		int sdkId = getSdkIdForOperator(AndroidUtils.getOperator(ctx));
		// 最后一次判断运营商
		if (payMap.containsKey(sdkId)) {
			KsLog.i("凯撒支付：最后一次判断运营商," + sdkId);
			return sdkId;
		} else {
			KsLog.i("凯撒支付：调用默认," + getJtc().getDefaultSdk());
			KsLog.i("凯撒支付：调用默认," + getJtc().getDefaultSdk());
			return getJtc().getDefaultSdk();
		}
	}

	/**
	 * Returns the internal list itself, which is null until init has run.
	 */
	public List<KaiserSdkId> getSupportLoginTypes() {
		return supportLoginTypes;
	}

	/**
	 * Default exit handling: kills the app when the user confirms.
	 */
	private boolean onExit() {
		return onExit(new IKaiserCallback() {
			@Override
			public void onCallback(int iRet, Object dataObj, String desc) {
				if (KaiserConst.ExitType.EXIT_CONFIRM == iRet) {
					AndroidUtils.killApp(getCtx());
				}
			}
		});
	}

	/**
	 * Works only on the main thread and returns false elsewhere. It installs the exit callback on
	 * every adapter, then asks each adapter except id 2 to exit. If none of them returns true, id
	 * 2's onExit is called. The return value reports whether any adapter handled the exit.
	 */
	public boolean onExit(final IKaiserCallback callback) {
		if (ThreadUtils.checkMainThread()) {
			boolean isExit = false;
			setExitCallback(new IKaiserCallback() {
				@Override
				public void onCallback(int iRet, Object dataObj, String desc) {
					KsLog.i("onCallback callback iRet:" + iRet + " dataObj:" + dataObj + " desc:" + desc);
					if (KaiserConst.ExitType.EXIT_CONFIRM == iRet) {
						// A confirmation with null data while id 2 is registered calls id 2's
						// onExit instead of the game's callback. With data, or without id 2, the
						// game receives EXIT_CONFIRM. Any other code gives EXIT_CANCEL.
						if (sdkAllMap.containsKey(2) && null == dataObj) {
							sdkAllMap.get(2).onExit();
						} else {
							if (callback != null) {
								callback.onCallback(KaiserConst.ExitType.EXIT_CONFIRM, null, "确认退出");
							}
						}
					} else {
						if (callback != null) {
							callback.onCallback(KaiserConst.ExitType.EXIT_CANCEL, null, "取消退出");
						}
					}
				}
			});
			for (Map.Entry<Integer, KaiserSdkBase<?>> entry : sdkAllMap.entrySet()) {
				// HashMap order decides which adapter is asked first. The loop does not stop at
				// the first true, so every adapter other than id 2 is asked.
				if (2 != entry.getKey() && entry.getValue().onExit()) {
					isExit = true;
				}
			}
			if (!isExit && sdkAllMap.containsKey(2)) {
				sdkAllMap.get(2).onExit();
				isExit = true;
			}
			return isExit;
		}
		return false;
	}

	private void setExitCallback(IKaiserCallback callback) {
		// The single shared exit proxy is reset to the new callback and handed to every adapter.
		this.exitCallback.setBackAndReset(callback);
		for (KaiserSdkBase<?> base : sdkAll) {
			base.setExitCallback(this.exitCallback);
		}
	}

	public String getPayChannel(int sdkId) {
		// Returns null for an unregistered sdkId.
		return payChannelMap.get(sdkId);
	}

	public List<KaiserSdkId> getSupportPayTypes() {
		return supportPayTypes;
	}

	public Activity getCtx() {
		return ctx;
	}

	public JsonToClient getJtc() {
		return jtc;
	}

	public void setJtc(JsonToClient jtc) {
		this.jtc = jtc;
	}

	/**
	 * 其他扩展操作，交由对应的SDK处理
	 */
	public Object other(int sdkId, Object param) {
		try {
			KaiserSdkBase<?> base = sdkAllMap.get(sdkId);
			//存在sdkId为0的SDK时，直接交由它处理
			if(sdkAllMap.containsKey(0)){
				sdkAllMap.get(0).other(param);
				return null;
			}else{
				if (base == null)
					return null;
				return base.other(param);
			}
		} catch (Exception e) {
			KsLog.i("other方法异常:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 当前渠道是否已经实现了退出面板
	 *
	 * @return true 代表渠道已经实现了退出功能, false,交给SDK来完成
	 */
	public boolean channelHasExit() {
		KsLog.i("channelHasExit: enter");
		boolean result = false;
		// Stops at the first adapter that returns true; an adapter that throws counts as false.
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				if (base.channelHasExit()) {
					result = true;
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		KsLog.i("channelHasExit: " + result);
		return result;
	}

	// 页面生命周期
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onActivityResult(requestCode, resultCode, data);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every SDK hears the call, then the BI sends one record.
	 */
	public void onResume() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onResume();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The BI factory is told after all adapters.
		KaiserBiFactory.getInstance().onResume();
	}

	public void onPause() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onPause();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The BI factory is told after all adapters, as in onResume.
		KaiserBiFactory.getInstance().onPause();
	}

	public void onNewIntent(Intent intent) {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onNewIntent(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onDestroy() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onDestroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Adapters are destroyed first, then the BI factory.
		KaiserBiFactory.getInstance().onDestroy();
	}

	/**
	 * Same forwarding as onActivityResult: each adapter in turn, and one failure does not stop the
	 * others.
	 */
	public void onRestart() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onRestart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onStop() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onStop();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onStart() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onStart();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void onAttachedToWindow() {
		for (KaiserSdkBase<?> base : sdkAll) {
			try {
				base.onAttachedToWindow();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
