/*
 * Three named aspect-ratio choices; the constants carry no data.
 */
package com.tc.gpuimage.filter.xt;

public enum Ratio {
    _1X1, _3X4, _9X16
}
