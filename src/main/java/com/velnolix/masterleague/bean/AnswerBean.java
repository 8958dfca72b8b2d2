/*
 * Pairs a question id with the ids of the options chosen for it, ready to be sent.
 */
package com.velnolix.masterleague.bean;

import com.google.gson.Gson;

import java.util.List;

/**
 * The options chosen for one question.
 */
public class AnswerBean {
    private int questionId;
    private List<Integer> optionId;

    public AnswerBean(int questionId, List<Integer> optionId) {
        this.questionId = questionId;
        this.optionId = optionId;
    }

    /**
     * ExamPresenter sends the answer list's toString(), so each answer is written as JSON.
     */
    @Override
    public String toString() {
        // Gson writes both fields by name. Question 3 with options 1 and 4 gives
        // {"questionId":3,"optionId":[1,4]}, so a list of two answers prints as [{...}, {...}].
        return new Gson().toJson(this);
    }
}
