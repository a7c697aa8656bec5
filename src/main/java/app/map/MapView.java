/*
 * Draws a pannable, zoomable map of countries on an Android View, puts a block of buttons over it,
 * and turns touches into listener callbacks. The constructor hands the countries to a MapLayout
 * and reads the map extent from it. Every later change of scale, origin or layer goes through
 * applyView, which derives the screen offset from the origin and has the layout rescale and
 * translate the active layer before redrawing. onDraw then paints fills, the focus outline, names
 * and buttons from the shapes' screen points. Touches either pan the origin or, on release, report
 * a button code or the tapped country.
 */
package app.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import eu.valriza.education.worldmap.R;

import java.util.ArrayList;

public class MapView extends View
{
 // zoom: scale 1 shows the whole map, each step doubles or halves it
 private static final float MIN_SCALE = 1.0f, MAX_SCALE = 16.0f, ZOOM_STEP = 2.0f;
 /**
  * Fill colours indexed by selectionMode: none, group 1, group 2. The group 1 and group 2 colours
  * also mark the active select button.
  */
 private static final int[] GROUP_COLORS = {0xFFDDDDDD, 0xFF4A90D9, 0xFFF5A623};

 public float offsetX = 0.0f, offsetY = 0.0f;   // translation of the map on screen
 public float originX = 0.0f, originY = 0.0f;   // map point (base units) shown at the view centre

 private ArrayList<CountryData> countries;
 private MapLayout layout;
 private MapLayerListener listener = null;
 /**
  * fit is the number of screen pixels per base unit at scale 1 and is recomputed in applyView. The
  * full factor from base units to pixels is fit * scale.
  */
 private float scale, fit = 1.0f;
 private float mapLeft, mapTop, mapWidth, mapHeight;
 /**
  * selectedIndex is a position in countries; -1 or any out-of-range value means no focus.
  */
 private int selectedIndex, activeLayer = 1, modeCenter, marginX, marginY, buttonSize;
 private int modeSelected, modeButton, modeSort, pressedButton = 0;
 /**
  * zoom makes restoreView step in once when it centres a selected country. dragged marks a gesture
  * that moved past the touch slop, so its release is not treated as a tap.
  */
 private boolean zoom, dragged = false;
 private float touchX, touchY, density;
 private Paint fillPaint, linePaint, textPaint, buttonPaint;
 private TextPaginator paginator;

 public MapView(Context context, ArrayList<CountryData> countries, String kind,
                float scale, float offsetX, float offsetY, int selectedIndex, boolean zoom, int modeCenter,
                int marginX, int marginY, int buttonSize, int modeSelected, int modeButton, int modeSort)
 {
  super(context);
  // Screen density converts the dp values below into pixels.
  density = context.getResources().getDisplayMetrics().density;
  this.countries     = countries;
  this.scale         = scale;
  this.offsetX       = offsetX;
  this.offsetY       = offsetY;
  this.selectedIndex = selectedIndex;
  this.zoom          = zoom;
  this.modeCenter    = modeCenter;
  // Margins and button size arrive in dp and are stored in pixels, truncated to whole pixels.
  this.marginX       = (int)(marginX * density);
  this.marginY       = (int)(marginY * density);
  this.buttonSize    = (int)(buttonSize * density);
  this.modeSelected  = modeSelected;
  this.modeButton    = modeButton;
  this.modeSort      = modeSort;

  // The layout is filled and measured once, here; the extent read from it below stays fixed for
  // the life of the view.
  layout = new MapLayout(context, 0, 0);
  layout.setLayers(countries);
  layout.computeBounds("");
  layout.resetOrigin();
  mapLeft   = layout.getOriginX();
  mapTop    = layout.getOriginY();
  // Width and height are floored at 1 so the fit division never divides by zero for an empty or
  // flat map.
  mapWidth  = Math.max(layout.getWidth(), 1.0f);
  mapHeight = Math.max(layout.getHeight(), 1.0f);
  // The view starts centred on the middle of the map.
  originX   = mapLeft + mapWidth / 2.0f;
  originY   = mapTop + mapHeight / 2.0f;

  fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  fillPaint.setStyle(Paint.Style.FILL);
  linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  linePaint.setStyle(Paint.Style.STROKE);
  textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  textPaint.setColor(Color.BLACK);
  textPaint.setTextAlign(Paint.Align.CENTER);
  textPaint.setTextSize(12.0f * density);
  buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  paginator = new TextPaginator(textPaint);
 }

 public void setOnItemClickListener(MapLayerListener listener)
 {
  this.listener = listener;
 }

 // 1 draws shapes/areas, 2 altShapes/altAreas
 public void setActiveLayer(int layer)
 {
  activeLayer = layer;
  applyView();
 }

 public int findRegionId(String name)
 {
  // Matches the localized name or the code, ignoring case, and returns the first matching position
  // in countries, or -1 when none matches.
  for (int c = 0; c < countries.size(); c++)
  {
   CountryData country = countries.get(c);
   if (name.equalsIgnoreCase(country.details.name) || name.equalsIgnoreCase(country.code)) return(c);
  }
  return(-1);
 }

 public int findRegionIndex(String code)
 {
  // Asks the layout for the code instead of scanning countries.
  return(layout.indexOf(code));
 }

 // restores position and scale; a selected country is marked and, with modeCenter 1, centred
 public void restoreView(float offsetX, float offsetY, float scale, float pivotX, float pivotY, int selectedIndex)
 {
  this.offsetX       = offsetX;
  this.offsetY       = offsetY;
  // The scale is clamped to 1..16 before use; for example, a saved 32 becomes 16.
  this.scale         = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
  this.selectedIndex = selectedIndex;
  // A pivot of exactly 0,0 counts as none saved, so the current origin is kept.
  if ((pivotX != 0.0f) || (pivotY != 0.0f)) { originX = pivotX; originY = pivotY; };
  if ((selectedIndex >= 0) && (selectedIndex < countries.size()) && (modeCenter == 1))
  {
   originX = countries.get(selectedIndex).anchor.baseX;
   originY = countries.get(selectedIndex).anchor.baseY;
   // With zoom set, centring also steps in once; for example, scale 4 becomes 8, capped at 16.
   if (zoom) this.scale = Math.min(MAX_SCALE, this.scale * ZOOM_STEP);
  }
  // Whenever the view has a size, applyView clamps the origin and recomputes offsetX and offsetY,
  // so the offsets passed in are overwritten.
  applyView();
 }

 public void clearSelection(boolean clearFocus)
 {
  // Every country goes back to group none, so drawNames adds no ranks, and the layout is given
  // empty sort lists.
  for (int c = 0; c < countries.size(); c++) countries.get(c).selectionMode = MapActions.SELECTED_NONE;
  layout.setSortLists(new ArrayList<Integer>(), new ArrayList<Integer>());
  // Passing clearFocus also drops the red outline of the focused country.
  if (clearFocus) selectedIndex = -1;
  invalidate();
 }

 public void clearButtons()
 {
  // 0 means no button is pressed, because button codes start at 1.
  pressedButton = 0;
  invalidate();
 }

 // countries of group 1 and 2 on this map, in the order of the sort mode
 public void setHighlights(ArrayList<Integer> group1, ArrayList<Integer> group2)
 {
  // Both lists hold positions in countries. A country found in both lists gets group 1, because
  // group1 is tested first.
  layout.setSortLists(group1, group2);
  for (int c = 0; c < countries.size(); c++)
  {
   countries.get(c).selectionMode = group1.contains(c) ? MapActions.SELECTED_MODE_1 : (group2.contains(c) ? MapActions.SELECTED_MODE_2 : MapActions.SELECTED_NONE);
  }
  invalidate();
 }

 public int getModeSelected() { return(modeSelected); }
 public int getModeButton()   { return(modeButton); }
 public int getModeSort()     { return(modeSort); }
 public float getScale()      { return(scale); }

 public void setModeSelected(int mode) { modeSelected = mode; invalidate(); }
 public void setModeButton(int mode)   { modeButton = mode; invalidate(); }
 public void setModeSort(int mode)     { modeSort = mode; invalidate(); }

 // one step in/out, or full in/out (full out shows the whole map again)
 public void animateZoom(boolean zoomIn, boolean full)
 {
  // Example: at scale 4 one step out gives 2 and full out gives 1; at 16 one step in asks for 32,
  // which the clamp below brings back to 16.
  float target = zoomIn ? (full ? MAX_SCALE : scale * ZOOM_STEP) : (full ? MIN_SCALE : scale / ZOOM_STEP);
  scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, target));
  // Back at scale 1, the origin returns to the map centre so the whole map is framed.
  if (scale == MIN_SCALE)
  {
   originX = mapLeft + mapWidth / 2.0f;
   originY = mapTop + mapHeight / 2.0f;
  }
  applyView();
 }

 public void saveViewTarget()
 {
  // Re-applies the current origin and scale without changing either.
  applyView();
 }

 // places every country on screen through the layout: base -> scaled -> translated
 private void applyView()
 {
  // Before layout the view has no size, so only a redraw is requested; onSizeChanged applies the
  // view once a size exists.
  if ((getWidth() > 0) && (getHeight() > 0))
  {
   // At scale 1 the whole map fits the tighter axis; for example, a 360 by 180 map in a 720 by 500
   // view gives min(2, 2.78) = 2.
   fit = Math.min(getWidth() / mapWidth, getHeight() / mapHeight);
   // The origin is kept inside the map extent, so the view centre always shows a point of the map.
   originX = Math.max(mapLeft, Math.min(mapLeft + mapWidth, originX));
   originY = Math.max(mapTop, Math.min(mapTop + mapHeight, originY));
   // The offset places the origin at the view centre. For a 720 px wide view with origin x 180,
   // fit 2 and scale 2: offsetX = 360 − 720 = −360.
   offsetX = getWidth() / 2.0f - originX * fit * scale;
   offsetY = getHeight() / 2.0f - originY * fit * scale;
   layout.restoreState(activeLayer);
   layout.scaleAll(activeLayer, fit * scale);
   layout.translateAll(activeLayer, offsetX, offsetY);
  }
  invalidate();
 }

 @Override
 protected void onSizeChanged(int w, int h, int oldw, int oldh)
 {
  super.onSizeChanged(w, h, oldw, oldh);
  // The first real size arrives here, so the initial placement happens here; any later resize
  // refits the map.
  applyView();
 }

 private ArrayList<MapShape> shapesOf(CountryData country)
 {
  // Only layer 2 uses the alternate outlines; any other value draws the primary ones.
  return((activeLayer == 2) ? country.altShapes : country.shapes);
 }

 private Path pathOf(MapShape shape)
 {
  // Builds the path from the points' screen x and y, not their base values; a shape with no points
  // gives an empty path.
  Path path = new Path();
  for (int p = 0; p < shape.points.size(); p++)
  {
   MapPointRecord pnt = shape.points.get(p);
   if (p == 0) path.moveTo(pnt.x, pnt.y); else path.lineTo(pnt.x, pnt.y);
  }
  path.close();
  return(path);
 }

 private boolean contains(MapShape shape, float x, float y)
 {
  // Uses even-odd ray casting: it counts the edges that cross a horizontal ray running right from
  // the point, and an odd count means inside. For example, a point inside a square crosses one
  // edge.
  boolean inside = false;
  ArrayList<MapPointRecord> pts = shape.points;
  for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++)
  {
   MapPointRecord a = pts.get(i), b = pts.get(j);
   // The first test ensures the edge spans the point's y, so b.y − a.y is never zero when the
   // division runs. The second test checks that the crossing lies to the right of x.
   if (((a.y > y) != (b.y > y)) && (x < (b.x - a.x) * (y - a.y) / (b.y - a.y) + a.x)) inside = !inside;
  }
  return(inside);
 }

 private int findCountryAt(float x, float y)
 {
  // Searches from the last country back, so where shapes overlap the one drawn last, on top, wins.
  for (int c = countries.size() - 1; c >= 0; c--)
  {
   CountryData country = countries.get(c);
   // The label box serves as a quick reject before the polygon tests. It is compared with the
   // touch point directly, so it must hold screen coordinates like the shape points.
   if ((x < country.label.x) || (x > country.label.x2) || (y < country.label.y) || (y > country.label.y2)) continue;
   ArrayList<MapShape> shapes = shapesOf(country);
   for (int s = 0; s < shapes.size(); s++) if (contains(shapes.get(s), x, y)) return(c);
  }
  return(-1);
 }

 private int[] buttons()
 {
  // modeButton is clamped to 1..5 so every value maps to a row of BUTTONS; for example, 0 gives
  // the full set and 9 gives only the cycle button.
  int mode = Math.max(MapActions.MODE_BUTTON_1, Math.min(MapActions.MODE_BUTTON_5, modeButton));
  return(MapActions.BUTTONS[mode - MapActions.MODE_BUTTON_1]);
 }

 // buttons fill rows from the bottom left corner
 private RectF buttonRect(int index, int count)
 {
  // Counts the columns that fit between the margins, at least one. A 400 px view with 20 px
  // margins and 60 px buttons gives 6 columns, so 10 buttons take 2 rows.
  int cols = Math.max(1, (getWidth() - 2 * marginX) / buttonSize);
  int rows = (count + cols - 1) / cols;
  float left = marginX + (index % cols) * buttonSize;
  // The block of rows is anchored to the bottom margin, with the first index in the top row. With
  // 2 rows, index 0 sits two button heights up and index 6 sits one height up.
  float top  = getHeight() - marginY - (rows - index / cols) * buttonSize;
  // Each rect is inset 2 px on every side, leaving a gap between neighbouring buttons.
  return(new RectF(left + 2, top + 2, left + buttonSize - 2, top + buttonSize - 2));
 }

 private int findButton(float x, float y)
 {
  int[] codes = buttons();
  // Returns the button's code, not its position, or 0 when the point is on no button.
  for (int b = 0; b < codes.length; b++) if (buttonRect(b, codes.length).contains(x, y)) return(codes[b]);
  return(0);
 }

 private String buttonText(int code)
 {
  switch (code)
  {
   case MapActions.ZOOM_IN:             return("+");
   case MapActions.ZOOM_OUT:            return("-");
   case MapActions.ZOOM_IN_FULL:        return("++");
   case MapActions.ZOOM_OUT_FULL:       return("--");
   // The cycle and sort buttons show their current mode number, such as B3 or S2.
   case MapActions.CYCLE_BUTTON:        return("B" + modeButton);
   case MapActions.ACTION_SELECT_1:     return("1");
   case MapActions.ACTION_SELECT_2:     return("2");
   case MapActions.ACTION_GROUP_DIALOG: return(getResources().getString(R.string.b_groups).trim());
   case MapActions.ACTION_CYCLE_SORT:   return("S" + modeSort);
   case MapActions.ACTION_DETAILS:      return(getResources().getString(R.string.d_details).trim());
  }
  return("");
 }

 @Override
 public boolean onTouchEvent(MotionEvent event)
 {
  float x = event.getX(), y = event.getY();
  switch (event.getActionMasked())
  {
   case MotionEvent.ACTION_DOWN:
    // A new gesture starts here. Pressing down on a button blocks panning for the whole gesture.
    touchX = x; touchY = y; dragged = false;
    pressedButton = findButton(x, y);
    invalidate();
    return(true);
   case MotionEvent.ACTION_MOVE:
    // Movement under 8 dp, measured as the sum of the x and y distances, still counts as a tap;
    // once past that, every later move pans.
    if ((pressedButton == 0) && (dragged || (Math.abs(x - touchX) + Math.abs(y - touchY) > 8.0f * density)))
    {
     dragged = true;
     // The finger's pixel movement is divided by fit * scale to get base units, and the origin
     // moves against the finger so the map follows it. touchX and touchY are updated so each move
     // applies only its own delta.
     originX = originX - (x - touchX) / (fit * scale);
     originY = originY - (y - touchY) / (fit * scale);
     touchX = x; touchY = y;
     applyView();
    }
    return(true);
   case MotionEvent.ACTION_UP:
    pressedButton = 0;
    // Only a gesture that never panned counts as a tap, and the tap is tested at the release
    // point.
    if (!dragged) tap(x, y);
    invalidate();
    return(true);
   case MotionEvent.ACTION_CANCEL:
    pressedButton = 0;
    invalidate();
    return(true);
  }
  return(super.onTouchEvent(event));
 }

 // a button reports its code, a country itself with the current selection mode
 private void tap(float x, float y)
 {
  // Without a listener, taps do nothing.
  if (listener == null) return;
  int button = findButton(x, y);
  if (button > 0)
  {
   // A button takes priority over any country under it, and it is reported with a null country.
   listener.onItemClick(null, button, modeSelected);
   return;
  }
  int c = findCountryAt(x, y);
  // A country tap reports code 0 together with the tapped country.
  if (c >= 0) listener.onItemClick(countries.get(c), 0, modeSelected);
 }

 @Override
 protected void onDraw(Canvas canvas)
 {
  canvas.drawColor(0xFFEAF4FB);
  linePaint.setColor(0xFF707070);
  linePaint.setStrokeWidth(1.0f);
  for (int c = 0; c < countries.size(); c++)
  {
   CountryData country = countries.get(c);
   // selectionMode is clamped to 0..2 so it always indexes GROUP_COLORS.
   int mode = Math.max(0, Math.min(2, country.selectionMode));
   fillPaint.setColor(GROUP_COLORS[mode]);
   ArrayList<MapShape> shapes = shapesOf(country);
   for (int s = 0; s < shapes.size(); s++)
   {
    Path path = pathOf(shapes.get(s));
    canvas.drawPath(path, fillPaint);
    canvas.drawPath(path, linePaint);
   }
  }
  // The focus outline is drawn after all the fills so neighbouring countries cannot cover it.
  if ((selectedIndex >= 0) && (selectedIndex < countries.size()))
  {
   linePaint.setColor(Color.RED);
   linePaint.setStrokeWidth(3.0f * density);
   ArrayList<MapShape> shapes = shapesOf(countries.get(selectedIndex));
   for (int s = 0; s < shapes.size(); s++) canvas.drawPath(pathOf(shapes.get(s)), linePaint);
  }
  // Names and then buttons are drawn last, so they sit above every shape.
  drawNames(canvas);
  drawButtons(canvas);
 }

 // names fit into each country's box; marked countries carry their rank in the sort mode
 private void drawNames(Canvas canvas)
 {
  for (int c = 0; c < countries.size(); c++)
  {
   // An exception for one country is dropped, so the remaining names still draw.
   try
   {
    CountryData country = countries.get(c);
    String text = country.details.name;
    // Group 1 ranks come from layout.sortKeys and group 2 ranks from layout.sortOrders; other
    // countries get no rank.
    ArrayList<Integer> group = (country.selectionMode == MapActions.SELECTED_MODE_1) ? layout.sortKeys : ((country.selectionMode == MapActions.SELECTED_MODE_2) ? layout.sortOrders : null);
    // The rank is the list position plus one; for example, second in the list puts "2. " before
    // the name.
    if ((group != null) && (group.indexOf(c) >= 0)) text = (group.indexOf(c) + 1) + ". " + text;
    int w = (int)(country.label.x2 - country.label.x), h = (int)(country.label.y2 - country.label.y);
    // The paginator fits the text into the label box; a returned height of 0 means nothing is
    // drawn.
    int textHeight = paginator.layoutText(text, w, h);
    // Lines are centred horizontally on the box centre, and the whole text block is centred
    // vertically within the box.
    if (textHeight > 0) paginator.drawLines(canvas, (int)(country.label.x + w / 2), (int)(country.label.y + (h - textHeight) / 2));
   }
   catch (Exception e)
   {
   };
  }
 }

 private void drawButtons(Canvas canvas)
 {
  int[] codes = buttons();
  for (int b = 0; b < codes.length; b++)
  {
   RectF rect = buttonRect(b, codes.length);
   // The default fill is mostly opaque white, the active select button takes its group colour, and
   // a pressed button turns grey, which wins over both.
   int color = 0xE0FFFFFF;
   if ((codes[b] == MapActions.ACTION_SELECT_1) && (modeSelected == MapActions.SELECTED_MODE_1)) color = GROUP_COLORS[1];
   if ((codes[b] == MapActions.ACTION_SELECT_2) && (modeSelected == MapActions.SELECTED_MODE_2)) color = GROUP_COLORS[2];
   if (codes[b] == pressedButton) color = 0xFFB0B0B0;
   buttonPaint.setStyle(Paint.Style.FILL);
   buttonPaint.setColor(color);
   canvas.drawRoundRect(rect, 6.0f * density, 6.0f * density, buttonPaint);
   buttonPaint.setStyle(Paint.Style.STROKE);
   buttonPaint.setColor(0xFF505050);
   canvas.drawRoundRect(rect, 6.0f * density, 6.0f * density, buttonPaint);
   String text = buttonText(codes[b]);
   textPaint.setTextSize(14.0f * density);
   float width = textPaint.measureText(text);
   // Text wider than the rect minus 4 px is shrunk proportionally; for example, 80 px of text on a
   // 56 px button is drawn at 14 dp × 52/80.
   if (width > rect.width() - 4) textPaint.setTextSize(14.0f * density * (rect.width() - 4) / width);
   // Subtracting half of ascent plus descent centres the glyphs vertically on the rect.
   canvas.drawText(text, rect.centerX(), rect.centerY() - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
   // Restores the 12 dp size the constructor gave textPaint, the paint that was passed to the
   // paginator.
   textPaint.setTextSize(12.0f * density);
  }
 }
};
