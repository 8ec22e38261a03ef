package com.valvalio.webservices.ModelClass;

/**
 * Answer of add_wallet (element 0 of the array): result, a message to show and the new wallet balance.
 */
public class Add_walletBean {

    private String result;
    private String msg;
    private String wallet;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }
}
