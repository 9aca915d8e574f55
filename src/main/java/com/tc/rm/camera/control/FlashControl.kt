/*
 * Flash modes: off, on, automatic, or torch kept lit.
 */
package com.tc.rm.camera.control

enum class FlashControl {
    OFF, ON, AUTO, TORCH
}
