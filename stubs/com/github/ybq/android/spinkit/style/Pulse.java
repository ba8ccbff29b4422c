// Stand-in for the SpinKit loading-spinner library: a plain ProgressBar whose spinners are solid circles.
package com.github.ybq.android.spinkit.style;

import com.github.ybq.android.spinkit.sprite.Sprite;

public class Pulse extends Sprite {
}
