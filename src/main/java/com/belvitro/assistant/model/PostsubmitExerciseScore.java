/*
 * Request model carrying a game id and a score; its URL joins the shared config root with
 * submitExerciseScore.
 */
package com.belvitro.assistant.model;

import com.belvitro.assistant.config.JSONConfig;

/**
 * 提交游戏练习成绩
 * <p>
 */
public class PostsubmitExerciseScore extends SubmitBase {
    public int gameId;
    public int score;

    @Override
    public String DefaultUrl() {
        return JSONConfig._instance.root
                + JSONConfig._instance.submitExerciseScore;
    }
}
