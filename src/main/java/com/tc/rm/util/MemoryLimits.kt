package com.tc.rm.util

/**
 * 最小内存限制（字节），1M
 */
const val MIN_MEM = 1024 * 1024 * 1
