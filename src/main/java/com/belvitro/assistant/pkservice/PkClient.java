/*
 * Maintains one TCP connection to a PK game server and turns its traffic into listener callbacks.
 * connect() closes any old connection and submits TransmitRunnable to the read executor, which
 * opens the socket, reports success through PkHandler, then loops reading length-prefixed frames,
 * decrypting each payload and passing the command code and JSON to onRecvData. The public send
 * methods build a JSON request and queue send(), which encrypts it, adds an 8-byte header and
 * writes it on the write executor. onRecvData parses each reply into a model object and posts it
 * to PkHandler, which calls the matching OnPkClientListener method on the handler's thread. Each
 * received packet resets a 30-second watchdog, and two silent periods trigger reconnect().
 * setOnPkClientListener must be called before connect or any send, because it creates the mHandler
 * that every path posts to.
 */
package com.belvitro.assistant.pkservice;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melsanor.ex_xx_demo.imageutil.NetworkUtil;
import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveAward;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveBase;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerJoin;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayerQuit;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceivePlayersReady;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveRealTimeScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveReconnectMsg;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSignUpGame;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveSubmitFinalScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveUpdateFortune;
import com.belvitro.assistant.pkservice.eliminationgame.model.ReceiveUpdateResult;
import com.belvitro.assistant.pkservice.eliminationgame.model.SendEnterPwd;
import com.belvitro.assistant.pkservice.eliminationgame.model.SendFinalScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.SendRealTimeScore;
import com.belvitro.assistant.pkservice.eliminationgame.model.SendSignUpGame;
import com.belvitro.assistant.pkservice.model.RecvBase;
import com.belvitro.assistant.pkservice.model.RecvBaseInfo;
import com.belvitro.assistant.pkservice.model.RecvGetPkList;
import com.belvitro.assistant.pkservice.model.RecvLogin;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacket;
import com.belvitro.assistant.pkservice.model.RecvPkRedPacketSplited;
import com.belvitro.assistant.pkservice.model.RecvPkStateChange;
import com.belvitro.assistant.pkservice.model.RecvRoomEnter;
import com.belvitro.assistant.pkservice.model.RecvSendFastPk;
import com.belvitro.assistant.pkservice.model.RecvSendPk;
import com.belvitro.assistant.pkservice.model.SendActiveScore;
import com.belvitro.assistant.pkservice.model.SendFastPkStart;
import com.belvitro.assistant.pkservice.model.SendFriendPk;
import com.belvitro.assistant.pkservice.model.SendGetPkList;
import com.belvitro.assistant.pkservice.model.SendHandlePk;
import com.belvitro.assistant.pkservice.model.SendLogin;
import com.belvitro.assistant.pkservice.model.SendPkScore;
import com.belvitro.assistant.pkservice.model.SendPkUsingCurrentScore;
import com.belvitro.assistant.pkservice.model.SendReconnect;
import com.belvitro.assistant.pkservice.model.SendRoomPwd;
import com.belvitro.assistant.pkservice.model.SendSplitPacket;
import com.belvitro.assistant.pkservice.model.SendUniversalPk;
import com.belvitro.assistant.pkservice.util.PKCrypt;
import com.belvitro.assistant.pkservice.util.PkDataUtil;
import com.belvitro.assistant.pkservice.util.PkReadExecutor;
import com.belvitro.assistant.pkservice.util.PkWriteExecutor;
import com.belvitro.assistant.util.ConfigLoader;
import com.belvitro.assistant.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 长连接pk客户端，封装了长连接的交互逻辑
 */
public class PkClient {

    /**
     * 连接端口错误
     */
    public static final int ONCONNECTERROR = 5;

    /**
     * 连接成功，socket可以通信
     */
    public static final int ONCONNECT = 4;

    /**
     * 重连成功，socket可以通信
     */
    public static final int ONRECONNECT = 3;

    /**
     * 处理接受数据的出错逻辑
     */
    public static final int ONRECEIVEERROR = 6;

    /**
     * 与服务器连接断开
     */
    public static final int ONSERVERDISCONNECTED = 7;

    /**
     * 重连错误，提示手动重连
     */
    public static final int ONRECONNECTERROR = 8;

    /**
     * 发送信息错误
     */
    public static final int ONSENDERROR = 9;
    /**
     * 网络断开，请检查网络
     */
    public static final int ONNETDISCONNECT = 10;

    /**
     * Fixed frame written as-is whenever a packet with command code 1 arrives; unlike send(), this
     * path does no encryption and builds no header.
     */
    private static final byte[] GET_KEEPALIVE = new byte[]{0x0, 0x0, 0x0, 0x08,
            0x0, 0x0, 0x0, 0x01};

    /**
     * A new Socket is created on each TransmitRunnable.run, so every connect or reconnect attempt
     * uses a fresh one; close() sets the field back to null.
     */
    private Socket socket;

    // 监听事件的listener
    private OnPkClientListener mListener;

    // 以下定义用于网络通信的句柄
    private OutputStream os;

    /**
     * Read only by TransmitRunnable's loop; closing the socket in close() makes a blocked read
     * throw, which ends that loop.
     */
    private InputStream is;

    /**
     * Holds only the most recently queued send, so cancelAllTask can cancel that one write but not
     * earlier ones still waiting on the write executor.
     */
    private Future<?> pkWriteFuture;

    /**
     * Future of the connect-and-read task started by connect(); the tasks that reconnect() submits
     * are not stored here.
     */
    private Future<?> pkReadFuture;

    /**
     * Watchdog schedule started by onRecvData; null or cancelled means the next received packet
     * starts a new one.
     */
    private ScheduledFuture<?> heartBeatFuture;

    /**
     * Repeating 10-second retry schedule from reconnect(); it is cancelled by close(), by a 202
     * reply, or by cancelPotentialOffLineDetect.
     */
    private ScheduledFuture<?> reconnectFuture;

    /**
     * Created by setOnPkClientListener and null until then; every connect result, reply and send
     * error is posted through it.
     */
    private PkHandler mHandler;

    /**
     * One shared instance serves connect() and every reconnect attempt, so the ip and port set by
     * the last connect() are the ones reconnects use.
     */
    private TransmitRunnable transmitTask = new TransmitRunnable();

    // 以下定义用于管理线程池的句柄
    private ExecutorService pkReadExecutor = PkReadExecutor.getInstance();

    /**
     * Executor for outgoing frames, used by send() and by the keep-alive reply in onRecvData.
     */
    private ExecutorService pkWriteExecutor = PkWriteExecutor.getInstance();

    /**
     * Shared by the heartbeat watchdog and the reconnect schedule.
     */
    private ScheduledExecutorService pkScheduledExecutor = Executors.newScheduledThreadPool(2); // 双线程，应付队列逻辑

    /**
     * Counts watchdog ticks since the last received packet; onRecvData and cancelAllTask reset it
     * to 0, and a value above 1 triggers reconnect().
     */
    private AtomicInteger disconnectPeriodCount = new AtomicInteger(0);

    /**
     * True while automatic reconnection is in progress; while it is set, isDisconnect() reports
     * disconnected, so most sends are skipped and a connect timeout is not reported to the
     * listener.
     */
    private AtomicBoolean reconnect = new AtomicBoolean(false);

    /**
     * Set true by TransmitRunnable once a socket connect succeeds; inside this class only callers
     * of setHasConductConnect change it otherwise.
     */
    private AtomicBoolean connectConducted = new AtomicBoolean(false);

    /**
     * Socket.isConnected stays true once a socket has connected, even after it is closed, so it is
     * close() nulling the field that makes this return false.
     */
    public boolean isConnected() {
        return socket == null ? false : socket.isConnected();
    }

    /**
     * Each call also replaces mHandler, which binds to the calling thread's Looper, so listener
     * callbacks run on that thread and the call needs a thread with a Looper; PkHandler reads
     * mListener when a message is handled, so messages posted earlier go to the current listener.
     */
    public void setOnPkClientListener(OnPkClientListener listener) {
        this.mListener = listener;
        mHandler = new PkHandler(this);
    }

    /**
     * 客户端连接网络
     * 
     * @param ip IP地址
     * @param port 端口
     */
    public void connect(String ip, int port) {
        // close() runs first so any previous socket, its streams and all scheduled tasks are torn
        // down before the new attempt.
        close();
        // When offline or in the middle of a reconnect, a broadcast is sent and the listener gets
        // onNetDisconnect; no socket is opened, and because close() leaves the reconnect flag
        // unchanged, a pending reconnect also blocks this call.
        if (ifDisconnectSendBroadcast()) {
            mHandler.obtainMessage(ONNETDISCONNECT).sendToTarget();
            return;
        }
        // The fields are set on the shared task before it is submitted; a reconnect schedule that
        // is still running also picks up these new values.
        transmitTask.ip = ip;
        transmitTask.port = port;
        pkReadFuture = pkReadExecutor.submit(transmitTask);
    }

    /**
     * 客户端断开网络连接
     */
    public void close() {
        // Tasks are cancelled first so that the watchdog and the reconnect schedule are stopped
        // along with the socket.
        cancelAllTask();

        // Closing the socket also unblocks the read loop in TransmitRunnable, whose read then
        // throws and ends the loop.
        if (socket != null) {
            try {
                socket.close();
                LogUtil.debug("socket", "socket.close()");
            } catch (IOException e) {
                LogUtil.error("socket", "Close Socket fail");
                e.printStackTrace();
            }
        }
        // Each close is tried on its own, so a failure on one still lets the others run.
        if (os != null) {
            try {
                os.close();
                LogUtil.debug("socket", "os.close()");
            } catch (IOException e) {
                LogUtil.error("socket", "Close OutputStream fail");
                e.printStackTrace();
            }
        }

        if (is != null) {
            try {
                is.close();
                LogUtil.debug("socket", "is.close()");
            } catch (IOException e) {
                LogUtil.error("socket", "Close InputStream fail");
                e.printStackTrace();
            }
        }

        // Nulling the fields makes isConnected() return false and makes later writes fail into
        // ONSENDERROR; the reconnect flag is not touched here.
        socket = null;
        is = null;
        os = null;
    }

    /**
     * 手动重连
     */
    public void reconnect(){
        // The flag is set after close() so that the next successful connect posts ONRECONNECT
        // instead of ONCONNECT and timeouts are not reported to the listener.
        close();
        setIsReconnect(true);
        if(reconnectFuture != null)
            reconnectFuture.cancel(true);
        // The first tick runs at once (delay 0), and each tick only hands transmitTask.run to the
        // read executor; the schedule keeps firing until close(), a 202 reply or
        // cancelPotentialOffLineDetect cancels it, because a successful connect alone does not
        // stop it.
        reconnectFuture = pkScheduledExecutor.scheduleAtFixedRate(new Runnable() { // 每10秒尝试重连一次
            @Override
            public void run() {
                pkReadExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.debug("socket","reconnect");
                        transmitTask.run();
                    }
                });
            }
        }, 0, 10, TimeUnit.SECONDS);
    }

    /**
     * 判断网络是否断开，并发送广播信息
     */
    public boolean ifDisconnectSendBroadcast() {
        // Two states count as disconnected: a reconnect in progress, or NetworkUtil reporting
        // network state 0 for the application context.
        boolean isDisconnect = false;
        if (reconnect.get() || NetworkUtil.getNetworkState(MyApplication.instance) == 0) {
            // The broadcast goes out on every blocked call, so each of several sends made while
            // offline repeats it.
            PkBroadcastReceiver.sendPkBroadCast(ONSERVERDISCONNECTED, "与服务器连接断开，请稍后重试");
            isDisconnect = true;
        }
        return isDisconnect;
    }

    /**
     * Same test as ifDisconnectSendBroadcast but with no broadcast; sendSplitRedPacket,
     * sendGetPkList, sendFastPkCancel, sendReconnect and the two real-time score sends use it and
     * skip without notice.
     */
    public boolean isDisconnect(){
        boolean isDisconnect = reconnect.get() || NetworkUtil.getNetworkState(MyApplication.instance) == 0;
        return isDisconnect;
    }

    /**
     * 取消对物理连接的重要检测
     */
    public void cancelPotentialOffLineDetect() {
        // Unlike cancelAllTask, this leaves the socket open, does not cancel the last write, does
        // not null the futures and does not reset disconnectPeriodCount; heartBeatFuture stays
        // cancelled but non-null, so the next received packet restarts the watchdog.
        LogUtil.debug("socket", "cancelPotentialOfflineDetect");
        if (pkReadFuture != null)
            pkReadFuture.cancel(true);
        if (heartBeatFuture != null)
            heartBeatFuture.cancel(true);
        if (reconnectFuture != null)
            reconnectFuture.cancel(true);
    }

    /**
     * 取消所有后台任务
     */
    public void cancelAllTask() {
        // All four futures are cancelled with interruption, but pkWriteFuture, unlike the others,
        // is not nulled afterwards; the next send overwrites it.
        if (reconnectFuture != null)
            reconnectFuture.cancel(true);
        if (pkWriteFuture != null)
            pkWriteFuture.cancel(true);
        if (heartBeatFuture != null)
            heartBeatFuture.cancel(true);
        if (pkReadFuture != null)
            pkReadFuture.cancel(true);
        // A null heartBeatFuture lets the next received packet start a fresh watchdog.
        heartBeatFuture = null;
        reconnectFuture = null;
        pkReadFuture = null;
        // A watchdog started after this counts silent periods from zero.
        disconnectPeriodCount.set(0);
    }


    /******************************************************************************
     * 对外通信接口
     ******************************************************************************/

    /**
     * 登录消息
     */
    public void sendLogin(String loginid, String loginPwd) {
        if(ifDisconnectSendBroadcast())
            return;
        SendLogin sl = new SendLogin();
        sl.loginid = loginid;
        sl.password = loginPwd;
        String json = ConfigLoader.objectToJson(sl);
        // Command code 100; the reply with the same code is parsed into RecvLogin and delivered
        // through onRecvUserInfo.
        send(json, 100);
    }

    /**
     * 发送红包拆分结果
     **/
    public void sendSplitRedPacket(int oper) {
        if(isDisconnect())
            return;
        SendSplitPacket srp = new SendSplitPacket();
        // oper is sent as a decimal string, e.g. 2 becomes "2".
        srp.oper = oper + "";
        String json = ConfigLoader.objectToJson(srp);
        // Incoming packets with code 109 are parsed as RecvPkRedPacket and reach onRecvRedPacket.
        send(json, 109);
    }

    /**
     * 验证密码
     */
    public void sendActivityPwd(String pwd) {
        if(ifDisconnectSendBroadcast())
            return;
        SendRoomPwd sp = new SendRoomPwd();
        sp.entrypwd = pwd;
        String json = ConfigLoader.objectToJson(sp);
        send(json, 301);
    }

    /**
     * 活动开始
     */
    public void sendActivityStart() {
        if(ifDisconnectSendBroadcast())
            return;
        // Even an empty body is passed through PKCrypt.encrypt in send(), so the frame length
        // depends on what the encryption returns for empty input.
        send("", 304);
    }

    /**
     * 提交活动分数
     */
    public void sendActivityScore(long score) {
        if(ifDisconnectSendBroadcast())
            return;
        SendActiveScore sac = new SendActiveScore();
        // The score goes out as text twice, once plain and once through PkDataUtil.confusionScore;
        // e.g. score 120 gives score "120" and score2 the string form of confusionScore(120).
        sac.score = score + "";
        sac.score2 = PkDataUtil.confusionScore(score) + "";
        String json = ConfigLoader.objectToJson(sac);
        send(json, 302);
    }

    /**
     * 获取pk列表
     */
    public void sendGetPkList(int pagenum) {
        if(isDisconnect())
            return;
        SendGetPkList info = new SendGetPkList();
        info.pagenum = pagenum;
        String json = ConfigLoader.objectToJson(info);
        // Command code 101; the reply arrives as RecvGetPkList through onRecvPkList.
        send(json, 101);
    }

    /**
     * 通用pk
     */
    public void sendUniversalPK(int userid, int gold) {
        if(ifDisconnectSendBroadcast())
            return;
        SendUniversalPk sspk = new SendUniversalPk();
        sspk.pkgold = gold;
        sspk.userid = userid;
        String json = ConfigLoader.objectToJson(sspk);
        // Replies with code 102 arrive as RecvSendPk through onRecvSendPk, the same callback used
        // for friend PK replies.
        send(json, 102);
    }

    /**
     * 好友pk
     */
    public void sendFriendPK(int userid, int gold, String friend) {
        if(ifDisconnectSendBroadcast())
            return;
        SendFriendPk sfpk = new SendFriendPk();
        sfpk.pkgold = gold;
        sfpk.userid = userid;
        // playercount is the number of comma-separated entries, e.g. "7,9,12" gives 3; an empty
        // string still gives 1 because split returns one element, and a null friend string throws
        // NullPointerException.
        String[] str = friend.split(",");
        sfpk.playercount = str.length;
        // The comma-joined string itself is sent unchanged alongside the count.
        sfpk.friends = friend;
        String json = ConfigLoader.objectToJson(sfpk);
        send(json, 103);
    }

    /**
     * 处理pk请求
     */
    public void sendHandlePk(int id, long pkid, int pkstate) {
        if(ifDisconnectSendBroadcast())
            return;
        SendHandlePk pk = new SendHandlePk();
        pk.userid = id;
        pk.pkid = pkid;
        pk.pkstate = pkstate;
        String json = ConfigLoader.objectToJson(pk);
        // The 104 reply reaches onRecvHandlePk as a RecvBaseInfo.
        send(json, 104);
    }

    /**
     * 快速pk
     */
    public void sendFastPk() {
        if(ifDisconnectSendBroadcast())
            return;
        // The 106 reply is parsed as RecvSendFastPk and reaches onRecvFastPk.
        send("", 106);
    }

    /**
     * 取消快速pk
     */
    public void sendFastPkCancel() {
        if(isDisconnect())
            return;
        // onRecvData has no case for 107, so a successful reply is dropped; an error reply still
        // reaches onRecvError.
        send("", 107);
    }

    /**
     * 快速pk开始
     */
    public void sendFastPkStart(int userid, long pkid) {
        if(ifDisconnectSendBroadcast())
            return;
        SendFastPkStart sf = new SendFastPkStart();
        sf.userid = userid; // 自己的id
        sf.pkid = pkid;
        String json = ConfigLoader.objectToJson(sf);
        // The 108 reply reaches onRecvFastPkBegin as a RecvBaseInfo.
        send(json, 108);
    }

    /**
     * pk提交分数
     */
    public void sendPkScore(int userid, long pkid, long score) {
        if(ifDisconnectSendBroadcast())
            return;
        SendPkScore sps = new SendPkScore();
        sps.userid = userid;
        sps.score = score;
        sps.score2 = PkDataUtil.confusionScore(score);
        sps.pkid = pkid;
        String json = ConfigLoader.objectToJson(sps);
        // The 105 reply reaches onRecvSubmitScore.
        send(json, 105);
    }

    /**
     * 压分pk提交分数
     */
    public void sendPkUsingCurrentScore(int gold, long score) {
        if(ifDisconnectSendBroadcast())
            return;
        SendPkUsingCurrentScore spucs = new SendPkUsingCurrentScore();
        spucs.gold = gold;
        spucs.score = score;
        spucs.score2 = PkDataUtil.confusionScore(score);
        String json = ConfigLoader.objectToJson(spucs);
        // The 112 reply reaches onRecvSendPkUsingCurrentScore.
        send(json, 112);
    }

    /**
     * 重连
     */
    public void sendReconnect(String loginId, String loginPwd) {
        // isDisconnect() is true whenever the reconnect flag is set, so this request is skipped
        // during a reconnect and only goes out after TransmitRunnable clears the flag on a
        // successful connect.
        if(isDisconnect())
            return;
        SendReconnect sr = new SendReconnect();
        sr.loginId = loginId;
        sr.loginPwd = loginPwd;
        String json = ConfigLoader.objectToJson(sr);
        // A 202 reply cancels the reconnect schedule and clears the flag; when its result is
        // nonzero, the listener also gets onClientReconnectError.
        send(json, 202);
    }

    /**
     * 实时提交得分以进行反作弊检查
     * 
     * @param pkId 牌局ID
     * @param score 得分
     */
    public void sendAntiCheating(long pkId, long score) {
        if(isDisconnect())
            return;
        SendRealTimeScore data = new SendRealTimeScore();
        data.pkId = pkId;
        data.score = score;
        data.score2 = PkDataUtil.confusionScore(score);
        String json = ConfigLoader.objectToJson(data);
        // Code 113 is one of the two codes whose write failures send() does not report.
        send(json, 113);
    }

    /**
     * Sign-up request under code 400; the reply is parsed as ReceiveSignUpGame, and PkHandler logs
     * its data.gameId before calling onRecvEliminationSignUp.
     */
    public void sendEliminationSignUpGame(String loginId, String loginPwd) {
        if(ifDisconnectSendBroadcast())
            return;
        SendSignUpGame data = new SendSignUpGame();
        data.loginId = loginId;
        data.password = loginPwd;
        String json = ConfigLoader.objectToJson(data);
        send(json, 400);
    }

    /**
     * Code 401; the reply reaches onRecvEliminationEnterPwd as a ReceiveBase.
     */
    public void sendEliminationEnterPwd(String pwd) {
        if(ifDisconnectSendBroadcast())
            return;
        SendEnterPwd data = new SendEnterPwd();
        data.verifyPwd = pwd;
        String json = ConfigLoader.objectToJson(data);
        send(json, 401);
    }

    /**
     * Uses the same model as sendAntiCheating but sets no pkId and goes out under code 405; a
     * write failure for 405 is not reported either.
     */
    public void sendEliminationRealtimeScore(long score) {
        if(isDisconnect())
            return;
        SendRealTimeScore data = new SendRealTimeScore();
        data.score = score;
        data.score2 = PkDataUtil.confusionScore(score);
        String json = ConfigLoader.objectToJson(data);
        send(json, 405);
    }

    public void sendEliminationFinalScore(int score) {
        if(ifDisconnectSendBroadcast())
            return;
        SendFinalScore data = new SendFinalScore();
        data.score = score;
        data.score2 = PkDataUtil.confusionScore(score);
        String json = ConfigLoader.objectToJson(data);
        // The 406 reply arrives as ReceiveSubmitFinalScore through onRecvEliminationSubmitScore.
        send(json, 406);
    }

    public void sendEliminationFeeDeductionKnown() {
        if(ifDisconnectSendBroadcast())
            return;
        // Empty body under code 411; the 411 reply is delivered through
        // onRecvEliminationFeeDeductionKnown.
        send("", 411);
    }

    public void sendEliminationNotifyFeeDeduction() {
        if(ifDisconnectSendBroadcast())
            return;
        // Empty body under code 413; the reply goes to onRecvEliminationNotifyFeeDeduction.
        send("", 413);
    }

    /**
     * 向网络连接发送消息
     * 
     * @param result json串
     * @param id 命令码
     */
    private void send(String result, int id) {

        // The JSON is logged in plain form, before encryption.
        LogUtil.debug("socket", "post::id::json:  " + id + "::" + result);

        // The task reads os when it runs, not when it is queued, so a send queued before the
        // connect finishes uses whatever stream exists at that moment, or fails if there is none.
        pkWriteFuture = pkWriteExecutor.submit(new Runnable() {

            @Override
            public void run() {
                try {
                    byte[] content = result.getBytes("UTF-8");
                    try {
                        // TransmitRunnable decrypts incoming frames with PKCrypt and the same key
                        // bytes.
                        content = PKCrypt.encrypt(result.getBytes("UTF-8"), "YOUR_KEY".getBytes());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ByteArrayOutputStream sos = new ByteArrayOutputStream();
                    // The header is two big-endian 32-bit ints: total frame length (payload plus
                    // the 8 header bytes), then command code. E.g. a 24-byte encrypted payload
                    // with id 100 gives len 32 and header bytes 00 00 00 20 00 00 00 64.
                    int len = content.length + 8;
                    // write(int) keeps only the low 8 bits, so the four shifts emit the bytes from
                    // most to least significant.
                    sos.write((len >> 24) & 0xFF);
                    sos.write((len >> 16) & 0xFF);
                    sos.write((len >> 8) & 0xFF);
                    sos.write(len & 0xFF);
                    sos.write((id >> 24) & 0xFF);
                    sos.write((id >> 16) & 0xFF);
                    sos.write((id >> 8) & 0xFF);
                    sos.write(id & 0xFF);
                    sos.write(content);
                    content = sos.toByteArray();

                    // The whole frame goes out in one write call.
                    os.write(content);
                } catch (Exception e) {
                    // Any exception, including a null os, lands here; failures for codes 113 and
                    // 405 are dropped, and every other code posts ONSENDERROR with the code in
                    // arg1, which reaches onSendError.
                    if (id != 113 && id != 405) {
                        mHandler.obtainMessage(ONSENDERROR, id, 0).sendToTarget();
                    }
                }
            }
        });
    }

    private void setIsReconnect(boolean isReconnect) {
        reconnect.set(isReconnect);
    }

    public boolean hasConductConnect(){
        return connectConducted.get();
    }

    /**
     * TransmitRunnable sets this to true after a successful connect; callers may reset it.
     */
    public void setHasConductConnect(boolean hasConductConnect) {
        connectConducted.set(hasConductConnect);
    }

    /**
     * 接收到服务器的数据包后，根据命令码抽象为对应的业务对象，并回调给listener处理
     * 
     * @param id 命令码
     * @param json 数据内容
     */
    private void onRecvData(int id, String json) {
        // Runs on the read thread inside TransmitRunnable's loop.
        LogUtil.debug("socket", "get::id::json  " + id + "::" + json);
        // 收到服务器的包，判定server未掉线（每30秒检查一次，连续两个周期无数据则重连）
        disconnectPeriodCount.set(0);
        // The watchdog starts on the first packet and again after it has been cancelled;
        // heartBeatFuture is assigned from this read thread.
        if (heartBeatFuture == null || heartBeatFuture.isCancelled()) {
            heartBeatFuture = pkScheduledExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    // The first tick fires at once and takes the count to 1, so with no further
                    // packets the tick 30 s later makes it 2 and calls reconnect(); since each
                    // packet resets the count to 0, a reconnect follows after roughly 30 to 60
                    // seconds without any packet.
                    if (disconnectPeriodCount.addAndGet(1) > 1) {// 服务器掉线
                        LogUtil.error("socket", "disconnectPeriodCount: " + disconnectPeriodCount.get());
                        // reconnect() calls close(), which cancels this same schedule from inside
                        // its own run.
                        reconnect();
                    }
                }
            }, 0, 30, TimeUnit.SECONDS);// 下一次与操作开始时刻间隔时间
        }

        // A RecvBaseInfo is used for the result check so that PkHandler can read result and info
        // from error replies.
        RecvBase recv = new RecvBaseInfo();
        // Code 1 packets skip JSON parsing and the result check; they only trigger the keep-alive
        // reply.
        if (id != 1) {
            ConfigLoader.jsonToObject(json, recv);
            // Any nonzero result ends processing here, so the typed parsing below runs only for
            // replies that pass this check.
            if (recv.result != 0) {
                // Code 201 goes to onServerClose with the info text.
                if (id == 201) {
                    // pk服务器主动关闭连接
                    mHandler.obtainMessage(201, id, 0, recv).sendToTarget();
                } else if (id == 202) {
                    // A failed reconnect reply stops the retry schedule and clears the flag, so
                    // automatic retries end and the listener gets onClientReconnectError.
                    if (reconnectFuture != null) {
                        reconnectFuture.cancel(true);
                    }
                    setIsReconnect(false);
                    // 服务器端重连数据为空
                    mHandler.obtainMessage(ONRECONNECTERROR, id, 0, recv).sendToTarget();
                } else { // 服务器返回错误回应
                    // Every other failing code reaches onRecvError with the code, the result and
                    // the info.
                    mHandler.obtainMessage(ONRECEIVEERROR, id, 0, recv).sendToTarget();
                }
                return;
            }
        }

        // Codes with no case below, such as 107 or 404, are dropped after the checks above.
        switch (id) {
            case 1:
                // The keep-alive frame is written straight to os on the write executor; a write
                // failure is only printed.
                pkWriteExecutor.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            os.write(GET_KEEPALIVE);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            case 100: // 登录服务器
                RecvLogin data = new RecvLogin();
                // Each case fills a fresh model with jsonToObject and posts it only if parsing
                // returns true, so a parse failure drops the packet without notice; the raw JSON
                // is kept on the model in jsonstr.
                if (ConfigLoader.jsonToObject(json, data)) {
                    data.jsonstr = json;
                    mHandler.obtainMessage(100, data).sendToTarget();
                }
                break;
            case 101: // 获取pk列表
                RecvGetPkList info = new RecvGetPkList();
                if (ConfigLoader.jsonToObject(json, info)) {
                    info.jsonstr = json;
                    mHandler.obtainMessage(101, info).sendToTarget();
                }
                break;
            case 102: // 通用pk
                RecvSendPk pks = new RecvSendPk();
                if (ConfigLoader.jsonToObject(json, pks)) {
                    pks.jsonstr = json;
                    mHandler.obtainMessage(102, pks).sendToTarget();
                }
                break;
            case 103: // 好友pk
                RecvSendPk pks1 = new RecvSendPk();
                if (ConfigLoader.jsonToObject(json, pks1)) {
                    pks1.jsonstr = json;
                    mHandler.obtainMessage(103, pks1).sendToTarget();
                }
                break;
            case 104: // 处理pk
                RecvBaseInfo hp = new RecvBaseInfo();
                if (ConfigLoader.jsonToObject(json, hp)) {
                    hp.jsonstr = json;
                    mHandler.obtainMessage(104, hp).sendToTarget();
                }
                break;
            case 105: // 提交分数
                RecvBaseInfo dp = new RecvBaseInfo();
                if (ConfigLoader.jsonToObject(json, dp)) {
                    dp.jsonstr = json;
                    mHandler.obtainMessage(105, dp).sendToTarget();
                }
                break;
            case 106: // 快速pk
                RecvSendFastPk sfp = new RecvSendFastPk();
                if (ConfigLoader.jsonToObject(json, sfp)) {
                    sfp.jsonstr = json;
                    mHandler.obtainMessage(106, sfp).sendToTarget();
                }
                break;
            case 108: // 快速pk开始
                RecvBaseInfo info1 = new RecvBaseInfo();
                if (ConfigLoader.jsonToObject(json, info1)) {
                    info1.jsonstr = json;
                    mHandler.obtainMessage(108, info1).sendToTarget();
                }
                break;
            case 109: // 发红包
                RecvPkRedPacket redPacket1 = new RecvPkRedPacket();
                if (ConfigLoader.jsonToObject(json, redPacket1)) {
                    redPacket1.jsonstr = json;
                    mHandler.obtainMessage(109, redPacket1).sendToTarget();
                }
                break;
            case 110: // 拆开红包
                RecvPkRedPacketSplited redPacket2 = new RecvPkRedPacketSplited();
                if (ConfigLoader.jsonToObject(json, redPacket2)) {
                    redPacket2.jsonstr = json;
                    mHandler.obtainMessage(110, redPacket2).sendToTarget();
                }
                break;
            // Code 111 is parsed like 110 and posted under what 110, so PkHandler's case 111 is
            // never reached from here and both arrive at onRecvSplitRedPacket.
            case 111: // 自己手气红包
                RecvPkRedPacketSplited redPacket3 = new RecvPkRedPacketSplited();
                if (ConfigLoader.jsonToObject(json, redPacket3)) {
                    redPacket3.jsonstr = json;
                    mHandler.obtainMessage(110, redPacket3).sendToTarget();
                }
                break;
            case 112: // 压分pk提交分数
                RecvBaseInfo spucs = new RecvBaseInfo();
                if (ConfigLoader.jsonToObject(json, spucs)) {
                    spucs.jsonstr = json;
                    mHandler.obtainMessage(112, spucs).sendToTarget();
                }
                break;

            case 200:// pk状态改变，程序会有不同反应
                RecvPkStateChange pkstate = new RecvPkStateChange();
                if (ConfigLoader.jsonToObject(json, pkstate)) {
                    pkstate.jsonstr = json;
                    mHandler.obtainMessage(200, pkstate).sendToTarget();
                }
                break;
            // A successful reconnect reply cancels the retry schedule and clears the flag, and
            // nothing is posted to the listener.
            case 202: // 重连
                if (reconnectFuture != null) {
                    reconnectFuture.cancel(true);
                }
                setIsReconnect(false);
                break;
            case 300: // 进入活动房间
                RecvRoomEnter re = new RecvRoomEnter();
                if (ConfigLoader.jsonToObject(json, re)) {
                    re.jsonstr = json;
                    mHandler.obtainMessage(300, re).sendToTarget();
                }
                break;
            case 301: //活动密码
                RecvBaseInfo ap = new RecvBaseInfo();
                if (ConfigLoader.jsonToObject(json, ap)) {
                    ap.jsonstr = json;
                    mHandler.obtainMessage(301, ap).sendToTarget();
                }
                break;
            case 302: // 活动分数
                RecvBaseInfo as = new RecvBaseInfo();
                if (ConfigLoader.jsonToObject(json, as)) {
                    as.jsonstr = json;
                    mHandler.obtainMessage(302, as).sendToTarget();
                }
                break;
            case 400: // 淘汰赛报名结果
                ReceiveSignUpGame retGame = new ReceiveSignUpGame();
                if (ConfigLoader.jsonToObject(json, retGame)) {
                    // The elimination-game models keep the raw text in jsonStr rather than
                    // jsonstr.
                    retGame.jsonStr = json;
                    mHandler.obtainMessage(400, retGame).sendToTarget();
                }
                break;
            case 401: // 淘汰赛验证密码结果
                ReceiveBase retBase = new ReceiveBase();
                if (ConfigLoader.jsonToObject(json, retBase)) {
                    retBase.jsonStr = json;
                    mHandler.obtainMessage(401, retBase).sendToTarget();
                }
                break;
            case 402: // 淘汰赛有玩家进入比赛
                ReceivePlayerJoin retPlayerJoin = new ReceivePlayerJoin();
                if (ConfigLoader.jsonToObject(json, retPlayerJoin)) {
                    retPlayerJoin.jsonStr = json;
                    mHandler.obtainMessage(402, retPlayerJoin).sendToTarget();
                }
                break;
            case 403: // 淘汰赛准备完成
                ReceivePlayersReady retPlayersReady = new ReceivePlayersReady();
                if (ConfigLoader.jsonToObject(json, retPlayersReady)) {
                    retPlayersReady.jsonStr = json;
                    mHandler.obtainMessage(403, retPlayersReady)
                            .sendToTarget();
                }
                break;
            case 405: // 淘汰赛实时提交牌分
                ReceiveRealTimeScore retRealTimeScore = new ReceiveRealTimeScore();
                if (ConfigLoader.jsonToObject(json, retRealTimeScore)) {
                    retRealTimeScore.jsonStr = json;
                    mHandler.obtainMessage(405, retRealTimeScore)
                            .sendToTarget();
                }
                break;
            case 406: // 淘汰赛提交牌分
                ReceiveSubmitFinalScore retFinalScore = new ReceiveSubmitFinalScore();
                if (ConfigLoader.jsonToObject(json, retFinalScore)) {
                    retFinalScore.jsonStr = json;
                    mHandler.obtainMessage(406, retFinalScore)
                            .sendToTarget();
                }
                break;
            case 407: // 淘汰赛更新晋级结果
                ReceiveUpdateResult retUpdateResult = new ReceiveUpdateResult();
                if (ConfigLoader.jsonToObject(json, retUpdateResult)) {
                    retUpdateResult.jsonStr = json;
                    mHandler.obtainMessage(407, retUpdateResult)
                            .sendToTarget();
                }
                break;
            case 408: // 淘汰赛颁发奖励
                ReceiveAward retAward = new ReceiveAward();
                if (ConfigLoader.jsonToObject(json, retAward)) {
                    retAward.jsonStr = json;
                    mHandler.obtainMessage(408, retAward).sendToTarget();
                }
                break;
            case 409: // 淘汰赛更新财富值
                ReceiveUpdateFortune retUpdateFortune = new ReceiveUpdateFortune();
                if (ConfigLoader.jsonToObject(json, retUpdateFortune)) {
                    retUpdateFortune.jsonStr = json;
                    mHandler.obtainMessage(409, retUpdateFortune)
                            .sendToTarget();
                }
                break;
            case 410: // 淘汰赛有人退赛
                ReceivePlayerQuit retPlayerQuit = new ReceivePlayerQuit();
                if (ConfigLoader.jsonToObject(json, retPlayerQuit)) {
                    retPlayerQuit.jsonStr = json;
                    mHandler.obtainMessage(410, retPlayerQuit)
                            .sendToTarget();
                }
                break;
            case 411: // 淘汰赛返回告知扣费
                ReceiveBase retFeeDeductionKnown = new ReceiveBase();
                if (ConfigLoader.jsonToObject(json, retFeeDeductionKnown)) {
                    retFeeDeductionKnown.jsonStr = json;
                    mHandler.obtainMessage(411,
                            retFeeDeductionKnown).sendToTarget();
                }
                break;
            // Unlike 202, code 412 does not touch the reconnect schedule or flag; it is only
            // forwarded.
            case 412: // 淘汰赛重连
                ReceiveReconnectMsg retReconnect = new ReceiveReconnectMsg();
                if (ConfigLoader.jsonToObject(json, retReconnect)) {
                    retReconnect.jsonStr = json;
                    mHandler.obtainMessage(412, retReconnect)
                            .sendToTarget();
                }
                break;
            case 413: // 淘汰赛返回通知扣费
                ReceiveBase retNotifyFeeDeduction = new ReceiveBase();
                if (ConfigLoader.jsonToObject(json, retNotifyFeeDeduction)) {
                    retNotifyFeeDeduction.jsonStr = json;
                    mHandler.obtainMessage(413, retNotifyFeeDeduction)
                            .sendToTarget();
                }
                break;
        }
    }

    /**
     * client连接网络业务
     */
    private class TransmitRunnable implements Runnable {
        /**
         * ip and port are written by connect() on the caller's thread and read by every later run,
         * including reconnect attempts.
         */
        String ip; // 登录IP

        int port; // 端口号

        @Override
        public void run() {
            // The field is replaced before connecting, so isConnected() reports false for the
            // length of the attempt.
            socket = new Socket();
            LogUtil.debug("socket", "socket.connect()");

            LogUtil.debug("socket", "ip: " + ip + "; port: " + port);

            try {
                // The connect timeout is 5 * 1000 * 4 = 20000 ms, that is 20 seconds.
                socket.connect(new InetSocketAddress(ip, port), 5 * 1000 * 4);

            } catch (UnknownHostException e) {
                // A host lookup failure always posts ONCONNECTERROR with no text, even during a
                // reconnect; close() here also cancels a running reconnect schedule, ending
                // automatic retries, while the reconnect flag keeps its value.
                e.printStackTrace();
                LogUtil.error("socket", "socket: UnknownHostException");
                close();
                mHandler.obtainMessage(ONCONNECTERROR).sendToTarget();
                return;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                LogUtil.error("socket", "connect over time");
                // During a reconnect a timeout is only logged and the schedule retries at its next
                // tick; outside one, the socket is closed and ONCONNECTERROR is posted with no
                // text, which PkHandler turns into a timeout message.
                if(!reconnect.get()) {
                    LogUtil.error("socket", "连接超时");
                    close();
                    mHandler.obtainMessage(ONCONNECTERROR).sendToTarget();
                }
                return;
            } catch (IOException e) {
                // Any other connect failure closes everything, including a running reconnect
                // schedule, and passes a failure text as msg.obj.
                LogUtil.error("socket", "socket: IOException");
                close();
                mHandler.obtainMessage(ONCONNECTERROR, "连接失败").sendToTarget();
                e.printStackTrace();
                return;
            }
            // The flag is set before the streams are fetched, so it is true even if getting a
            // stream fails below.
            setHasConductConnect(true);
            try {
                // send() tasks can write only once os has been assigned here.
                os = socket.getOutputStream();
                is = socket.getInputStream();
            } catch (IOException e) {
                LogUtil.error("socket", "socket: IOException");
                close();
                mHandler.obtainMessage(ONCONNECTERROR, "连接失败").sendToTarget();
                e.printStackTrace();
                return;
            }

            // Holds bytes across reads until they form whole frames; a new buffer is made for each
            // connection.
            ByteArrayOutputStream bufferStream = new ByteArrayOutputStream();

            // The flag chooses between onConnect and onReconnect and is then cleared, so
            // isDisconnect() stops blocking sends.
            if (!reconnect.get()) {
                mHandler.obtainMessage(ONCONNECT).sendToTarget();
            } else {
                mHandler.obtainMessage(ONRECONNECT).sendToTarget();
            }
            setIsReconnect(false);
            // 准备接收服务器数据
            byte[] recvBuf = new byte[5000];
            int readNum = 0;
            while (true) {
                try {
                    // read blocks until data arrives, returns -1 when the server closes the
                    // stream, or throws when the socket is closed.
                    readNum = is.read(recvBuf);
                    // End of stream ends the task without posting anything to the listener; a
                    // running watchdog later notices the silence.
                    if (readNum < 0) {
                        break;
                    }
                    if (readNum > 0) {
                        // 将每次接收到的数据依次放入输出流中
                        bufferStream.write(recvBuf, 0, readNum);
                        // 不足8字节包头时等待更多数据
                        while (bufferStream.size() >= 8) {
                            // 获取输出流中的数据，并放入对应的包中等待处理
                            byte[] cacheByte = (byte[]) bufferStream.toByteArray();

                            // Frame length and command code are read big-endian from the first 8
                            // bytes, as send() writes them. E.g. bytes 00 00 00 1C 00 00 00 65
                            // give leng 28 and id 101, so 20 payload bytes follow.
                            int leng = ((cacheByte[0] & 0xFF) << 24) | ((cacheByte[1] & 0xFF) << 16) | ((cacheByte[2] & 0xFF) << 8) | (cacheByte[3] & 0xFF);
                            int id = ((cacheByte[4] & 0xFF) << 24) | ((cacheByte[5] & 0xFF) << 16) | ((cacheByte[6] & 0xFF) << 8) | (cacheByte[7] & 0xFF);

                            // A length below 8 cannot even cover the header; the whole buffer is
                            // dropped, including any later frames already buffered.
                            if (leng < 8) {
                                // 包长度不合法，丢弃缓存数据
                                LogUtil.error("socket", "invalid packet length: " + leng);
                                bufferStream.reset();
                                break;
                            }

                            // The frame is complete only when the buffer holds at least leng
                            // bytes; otherwise the inner loop waits for another read.
                            if (cacheByte.length >= leng) {
                                // 获得一个完整的包的字节集合
                                byte[] newBuffer = new byte[leng - 8];
                                for (int i = 0; i < leng - 8; i++) {
                                    newBuffer[i] = cacheByte[i + 8];
                                }
                                byte[] message = null;

                                try {
                                    // If decryption throws, message stays null and the frame is
                                    // consumed without being dispatched.
                                    message = PKCrypt.decrypt(newBuffer,
                                            "YOUR_KEY".getBytes());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String result = message == null ? null : new String(message, "UTF-8");
                                // 将已经处理的数据从输出流中剔除,然后送走此刻处理的消息
                                bufferStream.reset();
                                // The buffer keeps only the bytes after this frame, e.g. 40
                                // buffered bytes with leng 28 leave 12 for the next pass of the
                                // inner loop.
                                bufferStream.write(cacheByte, leng, cacheByte.length - leng);
                                // 处理服务器返回的数据
                                if (result != null) {
                                    // onRecvData only parses and posts, so listener code runs on
                                    // the handler's thread, not on this read thread.
                                    onRecvData(id, result);
                                }
                            } else {
                                // 包不完整，等待后续数据
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // 读取异常，停止接收
                    break;
                }
            }
        }
    }

    /**
     * A static class holding a weak reference, so queued messages do not keep the PkClient
     * reachable.
     */
    private static class PkHandler extends Handler {

        private WeakReference<PkClient> weakReference;

        public PkHandler(PkClient pkClient) {
            weakReference = new WeakReference<>(pkClient);
        }

        @Override
        public void handleMessage(Message msg) {
            PkClient pkClient = weakReference.get();
            // msg.what is either a server command code (100 to 413) or one of the ON constants (3
            // to 10); 201 is a server code posted by onRecvData's error path.
            switch (msg.what) {
                // Each case checks mListener at delivery time, so messages handled while no
                // listener is set are dropped.
                case 100: // 登录
                    if (pkClient.mListener != null) {
                        RecvLogin recvLogin = (RecvLogin) msg.obj;
                        pkClient.mListener.onRecvUserInfo(recvLogin);
                    }
                    break;
                case 101: // 获取PK列表
                    if (pkClient.mListener != null) {
                        RecvGetPkList recvGetPkList = (RecvGetPkList) msg.obj;
                        pkClient.mListener.onRecvPkList(recvGetPkList);
                    }
                    break;
                case 102: // 通用PK
                    if (pkClient.mListener != null) {
                        RecvSendPk recvSendPk = (RecvSendPk) msg.obj;
                        pkClient.mListener.onRecvSendPk(recvSendPk);
                    }
                    break;
                case 103: // 好友PK
                    if (pkClient.mListener != null) {
                        RecvSendPk recvSendPk = (RecvSendPk) msg.obj;
                        pkClient.mListener.onRecvSendPk(recvSendPk);
                    }
                    break;
                case 104: // 处理PK
                    if (pkClient.mListener != null) {
                        RecvBaseInfo recvBaseInfo = (RecvBaseInfo) msg.obj;
                        pkClient.mListener.onRecvHandlePk(recvBaseInfo);
                    }
                    break;
                case 105: // 提交分数
                    if (pkClient.mListener != null) {
                        RecvBaseInfo recvBaseInfo = (RecvBaseInfo) msg.obj;
                        pkClient.mListener.onRecvSubmitScore(recvBaseInfo);
                    }
                    break;
                case 106: // 快速PK
                    if (pkClient.mListener != null) {
                        RecvSendFastPk recvSendFastPk = (RecvSendFastPk) msg.obj;
                        pkClient.mListener.onRecvFastPk(recvSendFastPk);
                    }
                    break;
                case 108: // 快速PK开始
                    if (pkClient.mListener != null) {
                        RecvBaseInfo recvBaseInfo = (RecvBaseInfo) msg.obj;
                        pkClient.mListener.onRecvFastPkBegin(recvBaseInfo);
                    }
                    break;
                case 109: // 发红包
                    if (pkClient.mListener != null) {
                        RecvPkRedPacket data = (RecvPkRedPacket) msg.obj;
                        pkClient.mListener.onRecvRedPacket(data);
                    }
                    break;
                case 110: // 拆开红包
                    if (pkClient.mListener != null) {
                        RecvPkRedPacketSplited data = (RecvPkRedPacketSplited) msg.obj;
                        pkClient.mListener.onRecvSplitRedPacket(data);
                    }
                    break;
                // onRecvData never posts 111, because it sends 111 packets under 110.
                case 111: // 拆开自己的红包
                    if (pkClient.mListener != null) {
                        RecvPkRedPacketSplited data = (RecvPkRedPacketSplited) msg.obj;
                        pkClient.mListener.onRecvSplitRedPacket(data);
                    }
                    break;
                case 112: // 压分pk提交分数
                    if (pkClient.mListener != null) {
                        RecvBaseInfo recvBaseInfo = (RecvBaseInfo) msg.obj;
                        pkClient.mListener.onRecvSendPkUsingCurrentScore(recvBaseInfo);
                    }
                    break;
                case 200: // PK状态改变
                    if (pkClient.mListener != null) {
                        RecvPkStateChange data = (RecvPkStateChange) msg.obj;
                        pkClient.mListener.onRecvPkStateChanged(data);
                    }
                    break;
                case ONCONNECT:
                    if (pkClient.mListener != null) {
                        pkClient.mListener.onConnect(pkClient);
                    }
                    break;
                case ONRECONNECT:
                    if (pkClient.mListener != null) {
                        pkClient.mListener.onReconnect(pkClient);
                    }
                    break;
                case ONCONNECTERROR:
                    if (pkClient.mListener != null) {
                        // obj is null when the timeout or unknown-host path posted ONCONNECTERROR,
                        // which gives the default timeout text; the other IO failure paths pass
                        // their own text.
                        String txt = (String) msg.obj;
                        if (!TextUtils.isEmpty(txt))
                            pkClient.mListener.onConnectError(pkClient, txt);
                        else
                            pkClient.mListener.onConnectError(pkClient, "连接超时");
                    }
                    break;
                case ONRECEIVEERROR:
                    if (pkClient.mListener != null) {
                        // arg1 carries the command code of the failed reply and obj the parsed
                        // RecvBaseInfo with its result and info.
                        pkClient.mListener.onRecvError(msg.arg1, ((RecvBaseInfo) msg.obj).result,
                                ((RecvBaseInfo) msg.obj).info);
                    }
                    break;
                case 201: // pk服务器主动关闭连接
                    if (pkClient.mListener != null) {
                        // Carries the info text from the server's 201 reply.
                        pkClient.mListener.onServerClose(((RecvBaseInfo) msg.obj).info);
                    }
                    break;
                case ONRECONNECTERROR:
                    if (pkClient.mListener != null) {
                        LogUtil.debug("socket", "ONRECONNECTERROR: " + msg);
                        pkClient.mListener.onClientReconnectError("网络断开，尝试重新连接失败");
                    }
                    break;
                case ONSENDERROR:
                    if (pkClient.mListener != null) {
                        // arg1 is the command code whose write failed.
                        pkClient.mListener.onSendError(pkClient, msg.arg1, "与服务器连接断开，请稍后重试");
                    }
                    break;
                case ONNETDISCONNECT: // 在没网络时点击PK会有提示
                    if (pkClient.mListener != null) {
                        // Posted by connect() when it refuses to start.
                        pkClient.mListener.onNetDisconnect("网络断开");
                    }
                    break;
                case 300:// 进入活动房间
                    if (pkClient.mListener != null) {
                        RecvRoomEnter re = (RecvRoomEnter) msg.obj;
                        pkClient.mListener.onRecvAtivityRoomEnter(re);
                    }
                    break;
                case 301://活动密码
                    if (pkClient.mListener != null) {
                        RecvBaseInfo ap = (RecvBaseInfo) msg.obj;
                        pkClient.mListener.onRecvActivityVerifyPwd(ap);
                    }
                    break;
                case 302://分数提交结果
                    if (pkClient.mListener != null) {
                        RecvBaseInfo as = (RecvBaseInfo) msg.obj;
                        pkClient.mListener.onRecvActivitySubmitScore(as);
                    }
                    break;
                case 400: // 淘汰赛报名请求结果
                    if (pkClient.mListener != null) {
                        ReceiveSignUpGame retGame = (ReceiveSignUpGame) msg.obj;
                        // The sign-up reply's data.gameId is logged before the listener is called.
                        LogUtil.debug("EliminationGame", "get_elimination_sign_up: gameId: "
                                + retGame.data.gameId);
                        pkClient.mListener.onRecvEliminationSignUp(retGame);
                    }
                    break;
                case 401: // 淘汰赛验证密码结果
                    if (pkClient.mListener != null) {
                        ReceiveBase retBase = (ReceiveBase) msg.obj;
                        pkClient.mListener.onRecvEliminationEnterPwd(retBase);
                    }
                    break;
                case 402: // 淘汰赛有玩家进入比赛
                    if (pkClient.mListener != null) {
                        ReceivePlayerJoin retPlayerJoin = (ReceivePlayerJoin) msg.obj;
                        pkClient.mListener.onRecvEliminationPlayerJoin(retPlayerJoin);
                    }
                    break;
                case 403: // 淘汰赛准备就绪
                    if (pkClient.mListener != null) {
                        ReceivePlayersReady retPlayersReady = (ReceivePlayersReady) msg.obj;
                        pkClient.mListener.onRecvEliminationPlayersReady(retPlayersReady);
                    }
                    break;
                case 405: // 淘汰赛实时提交牌分
                    if (pkClient.mListener != null) {
                        ReceiveRealTimeScore retRealTimeScore = (ReceiveRealTimeScore) msg.obj;
                        pkClient.mListener.onRecvEliminationRealtimeScore(retRealTimeScore);
                    }
                    break;
                case 406: // 淘汰赛提交牌分
                    if (pkClient.mListener != null) {
                        ReceiveSubmitFinalScore retFinalScore = (ReceiveSubmitFinalScore) msg.obj;
                        pkClient.mListener.onRecvEliminationSubmitScore(retFinalScore);
                    }
                    break;
                case 407: // 淘汰赛更新晋级结果
                    if (pkClient.mListener != null) {
                        ReceiveUpdateResult retUpdateResult = (ReceiveUpdateResult) msg.obj;
                        pkClient.mListener.onRecvEliminationUpdateResult(retUpdateResult);
                    }
                    break;
                case 408: // 淘汰赛颁奖
                    if (pkClient.mListener != null) {
                        ReceiveAward retAward = (ReceiveAward) msg.obj;
                        pkClient.mListener.onRecvEliminationAward(retAward);
                    }
                    break;
                case 409: // 淘汰赛更新财富值
                    if (pkClient.mListener != null) {
                        ReceiveUpdateFortune retUpdateFortune = (ReceiveUpdateFortune) msg.obj;
                        pkClient.mListener.onRecvEliminationUpdateFortune(retUpdateFortune);
                    }
                    break;
                case 410: // 淘汰赛退赛
                    if (pkClient.mListener != null) {
                        ReceivePlayerQuit retPlayerQuit = (ReceivePlayerQuit) msg.obj;
                        pkClient.mListener.onRecvEliminationPlayerQuit(retPlayerQuit);
                    }
                    break;
                case 411: // 淘汰赛扣费已知
                    if (pkClient.mListener != null) {
                        ReceiveBase retFeeDeductionKnown = (ReceiveBase) msg.obj;
                        pkClient.mListener.onRecvEliminationFeeDeductionKnown(retFeeDeductionKnown);
                    }
                    break;
                case 412: // 淘汰赛重连
                    if (pkClient.mListener != null) {
                        ReceiveReconnectMsg retReconnect = (ReceiveReconnectMsg) msg.obj;
                        pkClient.mListener.onRecvEliminationReconnectMsg(retReconnect);
                    }
                    break;
                case 413: // 淘汰赛通知扣费
                    if (pkClient.mListener != null) {
                        ReceiveBase retNotifyFeeDeduction = (ReceiveBase) msg.obj;
                        pkClient.mListener.onRecvEliminationNotifyFeeDeduction(retNotifyFeeDeduction);
                    }
                    break;
            }
        }
    }
}
