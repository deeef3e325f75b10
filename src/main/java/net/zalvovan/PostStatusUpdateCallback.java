/*
 * Sends the result of a Facebook status post to Unity as the handler number followed by the
 * result. It goes to the callback game object as nm_facebook_postStatusUpdate_callback and is also
 * written to the log.
 */
package net.zalvovan;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

class PostStatusUpdateCallback
  implements Facebook.PostStatusUpdateListener
{
  private final int handlerNum;
  
  PostStatusUpdateCallback(int handlerNum)
  {
    this.handlerNum = handlerNum;
  }
  
  @Override
  public void onPost(Result result)
  {
    StringBuilder res = new StringBuilder();
    NMUnityPlayerActivity.addIntValue(res, this.handlerNum);
    NMUnityPlayerActivity.addResultValue(res, result);
    Log.i("Zalvovan UnityPlugin Android", "nm_facebook_postStatusUpdate_callback : " + res);
    UnityPlayer.UnitySendMessage(NMUnityPlayerActivity._cbGameObject, "nm_facebook_postStatusUpdate_callback", res.toString());
  }
}
