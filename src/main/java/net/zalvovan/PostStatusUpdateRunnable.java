package net.zalvovan;

class PostStatusUpdateRunnable
  implements Runnable
{
  private final int handlerNum;
  // The Str* statics are read when this task is created, so a later call can't change this post.
  private final String message = NMUnityPlayerActivity.Strmessage;
  private final String name = NMUnityPlayerActivity.Strname;
  private final String picture = NMUnityPlayerActivity.Strpicture;
  private final String link = NMUnityPlayerActivity.Strlink;
  private final String caption = NMUnityPlayerActivity.Strcaption;
  private final String description = NMUnityPlayerActivity.Strdescription;
  
  PostStatusUpdateRunnable(int handlerNum)
  {
    this.handlerNum = handlerNum;
  }
  
  @Override
  public void run()
  {
    Facebook.postStatusUpdate(this.message, this.name, this.picture, this.link, this.caption, this.description, new PostStatusUpdateCallback(this.handlerNum));
  }
}
