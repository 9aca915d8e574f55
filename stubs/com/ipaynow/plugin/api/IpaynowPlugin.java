// Stand-in for the ipaynow payment plugin (com.ipaynow.plugin), which no registry serves. Billing
// stand-in: no payment is made here; every pay() answers "02" (payment abandoned), so an order stays
// unpaid. respCode is the answer it gives; only test code changes it.
package com.ipaynow.plugin.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ipaynow.plugin.manager.route.dto.ResponseParams;
import com.ipaynow.plugin.manager.route.impl.ReceivePayResult;

public class IpaynowPlugin {
    public static String respCode = "02";

    private static final IpaynowPlugin INSTANCE = new IpaynowPlugin();
    private ReceivePayResult receiver;

    public static IpaynowPlugin getInstance() {
        return INSTANCE;
    }

    public IpaynowPlugin unCkeckEnvironment() {
        return this;
    }

    public IpaynowPlugin init(Context context) {
        return this;
    }

    public IpaynowPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String payString) {
        ReceivePayResult r = receiver;
        if (r == null) return;
        ResponseParams params = new ResponseParams();
        params.respCode = respCode;
        params.respMsg = "00".equals(respCode) ? "支付成功" : "用户放弃支付";
        new Handler(Looper.getMainLooper()).post(() -> r.onIpaynowTransResult(params));
    }
}
