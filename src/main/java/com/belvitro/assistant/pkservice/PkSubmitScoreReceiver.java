/*
 * Listens for game notification broadcasts and, once a game id has been set, turns a type-1
 * notification into a score submission. The message text is the score, and the server's reply
 * description is shown to the user as a toast on the given activity.
 */
package com.belvitro.assistant.pkservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belvitro.assistant.model.PostsubmitExerciseScore;
import com.belvitro.assistant.model.ProtocolBase;
import com.belvitro.assistant.model.SubmitBase;
import com.belvitro.assistant.model.onUrlPostListener;
import com.belvitro.assistant.util.GameNotifyReceiver;
import com.belvitro.assistant.view.MyToast;

public class PkSubmitScoreReceiver extends GameNotifyReceiver
{
    private Activity activity;

    public PkSubmitScoreReceiver(Activity activity) {
        this.activity = activity;
    }

    private int gameId;
    public void setGameId(int id)
    {
        gameId = id;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // gameId stays 0 until setGameId is called, so every broadcast received before that is
        // dropped.
        if (gameId == 0)
            return;

        // A missing "type" extra reads as 0, which matches no case, so the intent is ignored.
        int type = intent.getIntExtra("type", 0);
        String msg = intent.getStringExtra("msg");
        switch (type) {
            case 1:
                final PostsubmitExerciseScore pses = new PostsubmitExerciseScore();
                pses.gameId = gameId;
                // msg must be decimal integer text. Null or non-numeric text makes
                // Integer.parseInt throw a NumberFormatException out of onReceive, and nothing is
                // posted.
                pses.score = Integer.parseInt(msg);
                pses.PostData(new ProtocolBase(), new onUrlPostListener() {
                    // Submission errors are dropped without any feedback to the user.
                    @Override
                    public void OnUrlPostErr(SubmitBase obj, String errMsg) {
                    }

                    @Override
                    public void OnUrlPost(SubmitBase obj, ProtocolBase respObj) {
                        // The activity passed to the constructor is used here, so it must still be
                        // usable when the reply arrives.
                        MyToast.createToast(activity, respObj.description, 0).show();
                    }
                });
                break;
        }
    }
}
