/*
 * Holds one polygon outline as an ordered list of points.
 */
package app.map;

import java.util.ArrayList;

public class MapShape
{
 public ArrayList<MapPointRecord> points = new ArrayList<MapPointRecord>();

 public MapShape(ArrayList<MapPointRecord> points)
 {
  this.points = points;
 }
}
