/*
 * Holds two sets of box coordinates: a map extent (left to bottom) and a label box (x to y2), each
 * with a base copy. The constructor copies x, y, x2 and y2 into both the base and the working
 * fields, so the two label boxes start equal. CountryData builds one with every extent value at
 * zero.
 */
package app.map;

public class MapBounds
{
 // extent of the whole map
 public float left = 0.0f;
 public float top = 0.0f;
 public float right = 0.0f;
 public float bottom = 0.0f;
 public float baseLeft = 0.0f;
 public float baseTop = 0.0f;
 public float baseRight = 0.0f;
 public float baseBottom = 0.0f;
 // box of a country's label (x,y top left; x2,y2 bottom right)
 public float x = 0.0f;
 public float y = 0.0f;
 public float x2 = 0.0f;
 public float y2 = 0.0f;
 public float baseX = 0.0f;
 public float baseY = 0.0f;
 public float baseX2 = 0.0f;
 public float baseY2 = 0.0f;

 public MapBounds(float left, float top, float right, float bottom,
                  float baseLeft, float baseTop, float baseRight, float baseBottom,
                  float x, float y, float x2, float y2)
 {
  this.left       = left;
  this.top        = top;
  this.right      = right;
  this.bottom     = bottom;
  this.baseLeft   = baseLeft;
  this.baseTop    = baseTop;
  this.baseRight  = baseRight;
  this.baseBottom = baseBottom;
  baseX  = x;
  baseY  = y;
  baseX2 = x2;
  baseY2 = y2;
  this.x  = baseX;
  this.y  = baseY;
  this.x2 = baseX2;
  this.y2 = baseY2;
 }
}
