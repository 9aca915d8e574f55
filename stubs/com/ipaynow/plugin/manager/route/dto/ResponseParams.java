// Stand-in for the ipaynow payment plugin (com.ipaynow.plugin): the result of a payment.
package com.ipaynow.plugin.manager.route.dto;

public class ResponseParams {
    public String respCode;
    public String respMsg;
}
