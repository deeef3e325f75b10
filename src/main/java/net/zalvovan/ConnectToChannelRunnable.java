/*
 * A task that asks the Session instance to connect to the channel that getChannel returns for the
 * stored int, passing a ConnectToChannelCallback built with the same handler number.
 */
package net.zalvovan;

class ConnectToChannelRunnable
  implements Runnable
{
  private final int channel;
  private final int handlerNum;
  
  ConnectToChannelRunnable(int channel, int handlerNum)
  {
    this.channel = channel;
    this.handlerNum = handlerNum;
  }
  
  @Override
  public void run()
  {
    Session.getInstance().connectToChannel(NMUnityPlayerActivity.getChannel(this.channel), new ConnectToChannelCallback(this.handlerNum));
  }
}
