package org.cocos2dx.javascript;

import static com.belvitro.assistant.AppTestSupport.click;
import static com.belvitro.assistant.AppTestSupport.idle;
import static com.belvitro.assistant.AppTestSupport.open;
import static com.belvitro.assistant.AppTestSupport.signIn;
import static com.belvitro.assistant.AppTestSupport.startServerWithConfig;
import static com.belvitro.assistant.AppTestSupport.stopServer;
import static com.belvitro.assistant.AppTestSupport.waitFor;
import static com.belvitro.assistant.AppTestSupport.waitForStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.belvitro.assistant.application.MyApplication;
import com.belvitro.assistant.config.JSONConfig;
import com.belvitro.assistant.model.GetGameDetail;
import com.belvitro.assistant.pkservice.PkSubmitScoreReceiver;
import com.belvitro.assistant.share.ShareBoardActivity;
import com.brilatec.platform.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ApiServer;

/** The cocos game's calls into the app (Cocos2dUtil) in the PK runs: knockout with the opponent bar, PK practice. */
@RunWith(RobolectricTestRunner.class)
public class Cocos2dUtilTest {
    private ApiServer server;

    @After
    public void tearDown() {
        stopServer(server);
    }

    private static Intent game(int type) {
        GetGameDetail.DATA data = new GetGameDetail.DATA();
        data.id = 101;
        Intent it = new Intent(MyApplication.instance, AppActivity.class);
        it.putExtra("data", data);
        it.putExtra("type", type);
        return it;
    }

    @Test
    public void scoresReachTheOpponentBarOrThePracticeScoreReceiver() {
        server = startServerWithConfig();
        signIn("10001", "123456");
        // a knockout round, as EliminationGameController starts it
        Intent it = game(2000);
        it.putExtra("showOpponentBar", true);
        it.putExtra("highestScore", 1000L);
        it.putExtra("bDisableBack", true);
        it.putExtra("iconSource", JSONConfig._instance.source);
        it.putExtra("opponentIcon", "icon/2.png");
        it.putExtra("myIcon", "icon/1.png");
        AppActivity round = open(AppActivity.class, it);
        assertEquals(2, Cocos2dUtil.GetGameMode());
        Cocos2dUtil.gameStart();
        Cocos2dUtil.sendCurrentScore("420.6");
        idle();
        assertEquals("420", ((TextView) round.findViewById(R.id.myScoreTv)).getText().toString());
        Cocos2dUtil.gameEnd("500");
        idle();
        assertEquals("500", ((TextView) round.findViewById(R.id.myScoreTv)).getText().toString());
        round.onBackPressed();
        assertFalse(round.isFinishing());
        Cocos2dUtil.SubmitScore("500");
        assertTrue(round.isFinishing());
        assertEquals(500L, shadowOf(round).getResultIntent().getLongExtra("score", 0));

        // PK practice, as PkGameController starts it: the score goes out as a game notice
        PkSubmitScoreReceiver receiver = new PkSubmitScoreReceiver(round);
        receiver.setGameId(101);
        PkSubmitScoreReceiver.RegisterReceiver(MyApplication.instance, receiver);
        it = game(2000);
        it.putExtra("showSidePointView", true);
        it.putExtra("bDisableBack", false);
        AppActivity practice = open(AppActivity.class, it);
        assertEquals(0, Cocos2dUtil.GetGameMode());
        Cocos2dUtil.SubmitScore("3900");
        assertTrue(waitFor(() -> server.gameApi.bestScore(101, server.account("10001").id) == 3900));
        assertFalse(practice.isFinishing());
        click(practice.findViewById(R.id.shareBtn));
        Intent share = waitForStarted(ShareBoardActivity.class);
        assertEquals(3900, share.getIntExtra("score", 0));
    }
}
