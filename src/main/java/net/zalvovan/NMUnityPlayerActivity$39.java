package net.zalvovan;

class NMUnityPlayerActivity$39
  implements Runnable
{
  private final int handlerNum;
  
  NMUnityPlayerActivity$39(int handlerNum)
  {
    this.handlerNum = handlerNum;
  }
  
  @Override
  public void run()
  {
    // The Str* statics are read when run executes, not when this task was created.
    Facebook.postStatusUpdate(NMUnityPlayerActivity.Strmessage, NMUnityPlayerActivity.Strname, NMUnityPlayerActivity.Strpicture, NMUnityPlayerActivity.Strlink, NMUnityPlayerActivity.Strcaption, NMUnityPlayerActivity.Strdescription, new NMUnityPlayerActivity$39$1(this, this.handlerNum));
  }
}
