package app.map;

public class MapActions
{
 // button modes: which buttons the map shows (cycled by CYCLE_BUTTON)
 public static final int MODE_BUTTON_1 = 1;
 public static final int MODE_BUTTON_2 = 2;
 public static final int MODE_BUTTON_3 = 3;
 public static final int MODE_BUTTON_4 = 4;
 public static final int MODE_BUTTON_5 = 5;

 // selection modes: the group a tapped country is put in (mc_mode)
 public static final int SELECTED_NONE   = 0;
 public static final int SELECTED_MODE_1 = 1;
 public static final int SELECTED_MODE_2 = 2;

 // button codes reported to MapLayerListener.onItemClick
 public static final int ZOOM_IN             = 1;
 public static final int ZOOM_OUT            = 2;
 public static final int ZOOM_IN_FULL        = 3;
 public static final int ZOOM_OUT_FULL       = 4;
 public static final int CYCLE_BUTTON        = 5;
 public static final int ACTION_SELECT_1     = 6;
 public static final int ACTION_SELECT_2     = 7;
 public static final int ACTION_GROUP_DIALOG = 8;
 public static final int ACTION_CYCLE_SORT   = 9;
 public static final int ACTION_DETAILS      = 10;

 // buttons shown in each button mode
 public static final int[][] BUTTONS = {
  {ZOOM_IN, ZOOM_OUT, ZOOM_IN_FULL, ZOOM_OUT_FULL, CYCLE_BUTTON, ACTION_SELECT_1, ACTION_SELECT_2, ACTION_GROUP_DIALOG, ACTION_CYCLE_SORT, ACTION_DETAILS},
  {ZOOM_IN, ZOOM_OUT, ZOOM_IN_FULL, ZOOM_OUT_FULL, CYCLE_BUTTON},
  {CYCLE_BUTTON, ACTION_SELECT_1, ACTION_SELECT_2, ACTION_GROUP_DIALOG},
  {CYCLE_BUTTON, ACTION_CYCLE_SORT, ACTION_DETAILS},
  {CYCLE_BUTTON}
 };
};
