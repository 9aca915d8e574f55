package app.net.transport

import httputil.HttpUtils
import java.io.IOException
import java.net.HttpURLConnection.HTTP_NO_CONTENT
import java.net.HttpURLConnection.HTTP_RESET
import java.net.ProtocolException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.buffer

/** This is the last interceptor in the chain. It makes a network call to the server.  */
class ServerCallInterceptor(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // This cast throws unless the chain is a RealInterceptorChain, so this interceptor has to
        // stay last.
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.l()!!
        val request: Request = realChain.n()

        val requestBody = request.f()
        // Taken before the headers are written, so the recorded send time covers the whole request
        // upload.
        val sentRequestMillis = System.currentTimeMillis()

        exchange.writeRequestHeaders(request)

        // Whether the start of the response headers still has to be reported.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        // A body is written only when the method allows one and a body exists; otherwise no body
        // bytes are sent.
        if (RequestMethods.permitsBody(request.m()) && requestBody != null) {
            // If there's a "Expect: 100-continue" header on the request, wait for a "HTTP/1.1 100
            // Continue" response before transmitting the request body. If we don't get that, return
            // what we did get (such as a 4xx response) without ever transmitting the request body.
            if ("100-continue".equals(request.i("Expect"), ignoreCase = true)) {
                exchange.f()
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.s()
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                if (requestBody.p()) {
                    // Prepare a duplex body so that the application can send a request body later.
                    exchange.f()

                    val requestBodyOut = exchange.createRequestBody(
                        request,
                        true
                    ).buffer()
                    requestBody.writeTo(requestBodyOut)
                } else {
                    // Write the request body if the "Expect: 100-continue" expectation was met.
                    val requestBodyOut = exchange.createRequestBody(
                        request,
                        false
                    ).buffer()
                    requestBody.writeTo(requestBodyOut)
                    // Closing the sink ends the body. The duplex branch above leaves its sink open
                    // so more can be written later.
                    requestBodyOut.close()
                }
            } else {
                // The body is not sent; a connection that is not multiplexed is not reused.
                exchange.o()
                if (!exchange.h().C()) {
                    exchange.n()
                }
            }
        } else {
            exchange.o()
        }

        if (requestBody == null || !requestBody.p()) {
            exchange.e()
        }

        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.s()
                invokeStartEvent = false
            }
        }

        var response = responseBuilder
            .request(request)
            .handshake(exchange.h().c())
            .F(sentRequestMillis)
            .C(System.currentTimeMillis())
            .c()
        var code = response.y()
        // Only one unrequested 100 is skipped. A second one would be returned as the response.
        if (code == 100) {
            // Server sent a 100-continue even though we did not request one. Try again to read the actual
            // response status.
            responseBuilder = exchange.readResponseHeaders(false)!!
            // Skipped on the Expect path, which already reported the start of the headers, so the
            // event fires only once.
            if (invokeStartEvent) {
                exchange.s()
            }
            response = responseBuilder
                .request(request)
                .handshake(exchange.h().c())
                .F(sentRequestMillis)
                .C(System.currentTimeMillis())
                .c()
            code = response.y()
        }

        exchange.r(response)

        // A web socket upgrade (101) gets an empty body instead of the exchange's body.
        response = if (forWebSocket && code == 101) {
            response.X().body(HttpUtils.EMPTY_RESPONSE).c()
        } else {
            response.X().body(exchange.p(response)).c()
        }

        // A "Connection: close" on either the request or the response triggers this call.
        if (("close".equals(
                response.t0().i("Connection"),
                ignoreCase = true
            )) || ("close".equals(response.header("Connection"), ignoreCase = true))) {
            exchange.n()
        }

        // A 204 or 205 with a positive Content-Length, for example 12, throws. An unknown length
        // (-1) or no body passes.
        if ((code == HTTP_NO_CONTENT || code == HTTP_RESET) && (response.r()?.contentLength() ?: -1L) > 0L) {
            throw ProtocolException(
                "HTTP " + code + " had non-zero Content-Length: " + response.r()?.contentLength()
            )
        }

        return response
    }
}
