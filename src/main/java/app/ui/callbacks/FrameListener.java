/*
 * Callbacks for an object tied to a Host: told when added to or removed from a ProgressHost, and
 * asked to dispatch for a GameScene.
 */
package app.ui.callbacks;

import app.host.Host;

import app.progress.ProgressHost;

import app.physics.dispatch.EventDispatcher;

import app.scenes.GameScene;

public interface FrameListener {
   Host getHost();

   void onAdded(ProgressHost host);

   void onRemoved(ProgressHost host);

   void dispatch(GameScene scene, EventDispatcher dispatcher);
}
