package app.layoutids;

public final class LayoutIds {

  // resource id
  public static final int itemLayoutId = 2131361794;

  // resource id
  public static final int rowLayoutId = 2131361830;

  // resource id
  public static final int gridLayoutId = 2131361842;

}
