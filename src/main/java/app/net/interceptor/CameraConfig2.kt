/*
 * Version number sent by HeaderInterceptor as the V1 query parameter.
 */
package app.net.interceptor

val cameraVersion = 13
