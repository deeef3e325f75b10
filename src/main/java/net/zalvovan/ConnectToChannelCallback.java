/*
 * Turns the reply to a channel-connect request into one text message for Unity and sends it to the
 * callback game object as nm_session_connectToChannel_callback. The message holds the handler
 * number, then the result, then a count of options, then five fields for each option. The same
 * text is also written to the log.
 */
package net.zalvovan;

import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Iterator;
import java.util.List;

class ConnectToChannelCallback
  implements Session.ConnectToChannelListener
{
  /**
   * The number given when the request was made, put first in the message.
   */
  private final int handlerNum;
  
  ConnectToChannelCallback(int handlerNum)
  {
    this.handlerNum = handlerNum;
  }
  
  @Override
  public void onConnect(Result result, List<Session.ChannelConnectOption> channelConnectOptionList)
  {
    StringBuilder res = new StringBuilder();
    NMUnityPlayerActivity.addIntValue(res, this.handlerNum);
    NMUnityPlayerActivity.addResultValue(res, result);
    // A null list is sent as a count of 0 with no entries, so the layout of the message stays the
    // same.
    if (channelConnectOptionList != null)
    {
      // The count comes before the entries so the reader knows how many groups of five fields
      // follow. For example, with two options the count 2 is followed by ten values.
      NMUnityPlayerActivity.addIntValue(res, channelConnectOptionList.size());
      Iterator<Session.ChannelConnectOption> iterator = channelConnectOptionList.iterator();
      while (iterator.hasNext())
      {
        Session.ChannelConnectOption channelConnectOption = iterator.next();
        NMUnityPlayerActivity.addIntValue(res, channelConnectOption.getType().getValue());
        NMUnityPlayerActivity.addStringValue(res, channelConnectOption.getPlayerID());
        // The channel is sent as the int returned by getChannelNumber.
        NMUnityPlayerActivity.addIntValue(res, NMUnityPlayerActivity.getChannelNumber(channelConnectOption.getChannel()));
        NMUnityPlayerActivity.addStringValue(res, channelConnectOption.getChannelID());
        NMUnityPlayerActivity.addStringValue(res, channelConnectOption.getRegion());
      }
    }
    else
    {
      NMUnityPlayerActivity.addIntValue(res, 0);
    }
    Log.i("Zalvovan UnityPlugin Android", "nm_session_connectToChannel_callback : " + res.toString());
    UnityPlayer.UnitySendMessage(NMUnityPlayerActivity._cbGameObject, "nm_session_connectToChannel_callback", res.toString());
  }
}
