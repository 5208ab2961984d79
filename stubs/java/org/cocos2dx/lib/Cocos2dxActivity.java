/*
 * Stand-in for cocos2d-x's Cocos2dxActivity (the game engine, not rebuilt here): a plain
 * Activity whose runOnGLThread runs each task, in order, on one "GL" thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class Cocos2dxActivity extends Activity {

    private static final ExecutorService GL_THREAD = Executors.newSingleThreadExecutor(r -> new Thread(r, "GLThread"));

    /**
     * cocos2d-x's version returns void.
     */
    public Future<?> runOnGLThread(Runnable runnable) {
        return GL_THREAD.submit(runnable);
    }
}
