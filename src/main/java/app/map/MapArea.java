package app.map;

public class MapArea
{
 public float baseX = 0.0f;
 public float baseY = 0.0f;
 public float x = 0.0f;
 public float y = 0.0f;
 public float left = 0.0f;
 public float top = 0.0f;
 public float right = 0.0f;
 public float bottom = 0.0f;

 // the area's box in base map units; x/y start at its centre
 public MapArea(float left, float top, float right, float bottom)
 {
  this.left   = left;
  this.top    = top;
  this.right  = right;
  this.bottom = bottom;
  baseX = (left + right) / 2.0f;
  baseY = (top + bottom) / 2.0f;
  x = baseX;
  y = baseY;
 }
}
