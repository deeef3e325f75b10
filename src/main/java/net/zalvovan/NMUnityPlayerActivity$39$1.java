package net.zalvovan;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

class NMUnityPlayerActivity$39$1
  implements Facebook.PostStatusUpdateListener
{
  final NMUnityPlayerActivity$39 outer;
  private final int handlerNum;
  
  NMUnityPlayerActivity$39$1(NMUnityPlayerActivity$39 outer, int handlerNum)
  {
    this.outer = outer;
    this.handlerNum = handlerNum;
  }
  
  @Override
  public void onPost(Result result)
  {
    // Payload starts with handlerNum and then the result, so the reply carries the number the
    // request was made with.
    StringBuilder res = new StringBuilder();
    NMUnityPlayerActivity.addIntValue(res, this.handlerNum);
    NMUnityPlayerActivity.addResultValue(res, result);
    Log.i("Zalvovan UnityPlugin Android", "nm_facebook_postStatusUpdate_callback : " + res);
    // UnitySendMessage finds the receiving method by this name, so the string must match that
    // method.
    UnityPlayer.UnitySendMessage(NMUnityPlayerActivity._cbGameObject, "nm_facebook_postStatusUpdate_callback", res.toString());
  }
}
