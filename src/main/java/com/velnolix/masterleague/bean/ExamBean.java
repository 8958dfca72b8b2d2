/*
 * Holds an exam paper as read: its id, a time value and the questions. Each question has its
 * options and the right answers as strings. Only OptionBean.select changes afterwards, as the user
 * picks options.
 */
package com.velnolix.masterleague.bean;

import java.util.List;

/**
 * An exam paper with its questions.
 */
public class ExamBean {
    private String paperId;
    private String time;
    private List<QuestionBean> question;

    public String getPaperId() {
        return paperId;
    }

    public String getTime() {
        return time;
    }

    public List<QuestionBean> getQuestion() {
        return question;
    }

    /**
     * One question with its options and right answers.
     */
    public static class QuestionBean {
        private String questionId;
        private String questionTitle;
        private List<OptionBean> option;
        /**
         * Right answers are held as strings here, while AnswerBean sends the chosen option ids as
         * integers.
         */
        private List<String> answerArray;

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionTitle() {
            return questionTitle;
        }

        public List<OptionBean> getOption() {
            return option;
        }

        public List<String> getAnswerArray() {
            return answerArray;
        }

        /**
         * One option of a question; select is the user's choice.
         */
        public static class OptionBean {
            private String optionId;
            private String optionTitle;
            private String istrue;
            /**
             * False until set, so every option starts unchosen until setSelect marks it.
             */
            private boolean select;

            public String getOptionId() {
                return optionId;
            }

            public String getOptionTitle() {
                return optionTitle;
            }

            public String getIstrue() {
                return istrue;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
