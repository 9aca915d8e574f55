/*
 * The camera a capture uses: rear or front-facing.
 */
package com.tc.rm.camera.control

enum class FacingControl {
    BACK, FRONT
}
