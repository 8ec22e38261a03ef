/*
 * Maps the wallet answer: a status, the current balance as text and the transaction list, whose
 * entries hold number, type, amount, reason and time, all Strings.
 */
package com.valvalio.webservices.ModelClass;

import java.util.List;

/**
 * Answer of wallet_history: the balance and its transactions.
 */
public class WalletBean {

    private String result;
    /**
     * Text, such as "100" for the tests' seed user; parse before adding a top-up, e.g. 100 + 400 =
     * 500.
     */
    private String wallet;
    private List<HistoryBean> history;

    public String getResult() {
        return result;
    }

    public String getWallet() {
        return wallet;
    }

    public List<HistoryBean> getHistory() {
        return history;
    }

    /**
     * One transaction; type is "CREDIT" or "DEBIT".
     */
    public static class HistoryBean {

        private String txn_no;
        /**
         * Compare as exact text; nothing here normalizes case.
         */
        private String type;
        private String amount;
        private String against_for;
        private String transaction_at;

        public String getTxn_no() {
            return txn_no;
        }

        public String getType() {
            return type;
        }

        public String getAmount() {
            return amount;
        }

        public String getAgainst_for() {
            return against_for;
        }

        public String getTransaction_at() {
            return transaction_at;
        }
    }
}
