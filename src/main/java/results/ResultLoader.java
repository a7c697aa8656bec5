/*
 * Turns an outline string into polygons in map units, collecting each polygon's point list, its
 * bounding box and the box around all polygons. The constructor only stores the outline; load must
 * run before the public lists and bounds are read, and each call appends to the lists.
 */
package results;

import android.content.Context;

import app.map.MapArea;
import app.map.MapPointRecord;
import app.map.MapShape;

import java.util.ArrayList;

// parses an outline: "lon,lat lon,lat ...", polygons separated by ';'.
// Map units: x = lon + 180, y = 90 - lat (top left is 0,0).
public class ResultLoader
{
 public ArrayList<MapArea>  areas  = new ArrayList<MapArea>();
 public ArrayList<MapShape> shapes = new ArrayList<MapShape>();
 public MapPointRecord boundsMin = new MapPointRecord(0.0f, 0.0f);
 public MapPointRecord boundsMax = new MapPointRecord(0.0f, 0.0f);
 private String outline;

 public ResultLoader(Context context, String outline, String imageName, String iso3Code)
 {
  this.outline = outline;
 }

 public void load(int id)
 {
  // Starting at the extreme float values lets the first kept point set every minimum and maximum.
  float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
  String[] polygons = outline.trim().split(";");
  for (int p = 0; p < polygons.length; p++)
  {
   String[] pairs = polygons[p].trim().split("\\s+");
   // Chunks with fewer than three pairs are skipped, which includes the single empty chunk from an
   // empty outline.
   if (pairs.length < 3) continue;
   ArrayList<MapPointRecord> points = new ArrayList<MapPointRecord>();
   float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
   for (int i = 0; i < pairs.length; i++)
   {
    String[] ll = pairs[i].split(",");
    // For example, lon −10, lat 50 becomes x 170, y 40. A pair that is not two numbers throws
    // while parsing.
    float x = Float.parseFloat(ll[0]) + 180.0f;
    float y = 90.0f - Float.parseFloat(ll[1]);
    points.add(new MapPointRecord(x, y));
    left = Math.min(left, x);  right  = Math.max(right, x);
    top  = Math.min(top, y);   bottom = Math.max(bottom, y);
   }
   shapes.add(new MapShape(points));
   areas.add(new MapArea(left, top, right, bottom));
   minX = Math.min(minX, left); maxX = Math.max(maxX, right);
   minY = Math.min(minY, top);  maxY = Math.max(maxY, bottom);
  }
  // When no polygon was kept, the bounds stay at their initial 0,0 instead of the extreme start
  // values.
  if (areas.size() > 0)
  {
   boundsMin = new MapPointRecord(minX, minY);
   boundsMax = new MapPointRecord(maxX, maxY);
  }
 }
}
