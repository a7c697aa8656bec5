/*
 * Holds the CountryData layers and rewrites their geometry in place. computeBounds records each
 * country code's list index and the union rectangle of all area edges, as both current and base
 * bounds. resetOrigin copies those bounds into the origin and size that the getters return.
 * restoreState, scaleAll, translateAll and translateFromBase each walk every country's shapes, the
 * parallel areas list, the anchor and the label, setting current x and y from either current or
 * base values, and then adjust bounds the same way.
 */
package app.map;

import android.content.Context;

import java.util.ArrayList;
import java.util.TreeMap;

public class MapLayout
{
 private float originX=0.0f, originY=0.0f, width=0.0f, height=0.0f;
 public  ArrayList<CountryData> layers = new  ArrayList<CountryData>();
 public  ArrayList<Integer> sortKeys    = new ArrayList<Integer>();
 public  ArrayList<Integer> sortOrders  = new ArrayList<Integer>();
 /**
  * Current edges plus base copies; the base copies are written only by computeBounds, and
  * restoreState and translateFromBase rebuild the current edges from them.
  */
 private MapBounds bounds = new MapBounds(0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f);
 /**
  * Maps a country code String to the Integer index of its layer in layers.
  */
 private TreeMap indexByKey = new  TreeMap();

 public MapLayout(Context context, int width, int height)
 {
 }

 /**
  * Keeps the first index seen, so with duplicate codes indexOf returns the earliest position.
  */
 private void putKeyIndex(String key, int index)
 {
  int oldIndex = indexOf(key);
  if (oldIndex==-1)indexByKey.put(key,new Integer(index));
 }

 /**
  * Bounds left 10, right 50, top 5 and bottom 25 give origin (10, 5), width 40 and height 20; call
  * it again after bounds change so the getters follow.
  */
 public void resetOrigin()
 {
  originX = bounds.left;
  originY = bounds.top;
  width   = bounds.right - bounds.left;
  height  = bounds.bottom - bounds.top;
 }

 /**
  * The first area seeds all four edges and later areas only widen them, giving the smallest
  * rectangle around every area; this also overwrites the base edges. With no areas, bounds stay as
  * they were.
  */
 public void computeBounds(String err)
 {
   // Any exception ends the scan quietly, keeping the keys and edges gathered so far.
   try
   {
    int     c=0, p=0;
    boolean first=true;
    MapArea area=null;
    CountryData country=null;
    for(c=0; c<layers.size(); c++)
    {
     country = layers.get(c);
     putKeyIndex(country.code,c);
     for(p=0;p<country.areas.size();p++)
     {
      area = country.areas.get(p);
      if(first){ bounds.baseLeft=bounds.left=area.left; bounds.baseTop=bounds.top=area.top; bounds.baseRight=bounds.right=area.right; bounds.baseBottom=bounds.bottom=area.bottom; first=false; };
      if(bounds.left > area.left)bounds.baseLeft=bounds.left=area.left;
      if(bounds.top > area.top)bounds.baseTop=bounds.top=area.top;
      if(bounds.right < area.right)bounds.baseRight=bounds.right=area.right;
      if(bounds.bottom < area.bottom)bounds.baseBottom=bounds.bottom=area.bottom;
     }
    }
   }
   catch(Exception e)
   {
   };
 }

 public int indexOf(String key)
 {
  int x=-1;
  Object o = indexByKey.get(key);
  if (o!=null){ x=((Integer)o).intValue(); };
  return(x);
 }

 public float getOriginY()
 {
  return(originY);
 }

 public float getHeight()
 {
  return(height);
 }

 public float getOriginX()
 {
  return(originX);
 }

 public float getWidth()
 {
  return(width);
 }

 /**
  * Inverse of toScreenCoord: with translate 5, zoom 3 and origin 2, screen value 31 maps back to
  * (31-5-2)/3+2 = 10.
  */
 public float toLocalCoord(float c, float translate, float zoom, float origin)
 {
  return((((c - translate - origin)/zoom) + origin));
 }

 /**
  * Zooms about origin, then shifts: c 10, origin 2, zoom 3 and translate 5 give (10-2)*3+2+5 = 31.
  */
 public float toScreenCoord(float c, float translate, float zoom, float origin)
 {
  return(((c - origin)*zoom) + origin + translate);
 }

 /**
  * Undoes any scaleAll or translateAll for the chosen style by copying base values back; origin
  * and size change only through resetOrigin.
  */
 public void restoreState(int style)
 {
  CountryData country=null;
  ArrayList<MapShape> localShapes=null;
  ArrayList<MapArea>  localAreas=null;
  MapPointRecord   pnt=null;
  MapArea          area=null;
  MapShape         shape=null;
  int c=0, p=0;
  for(c=0; c<layers.size(); c++)
  {
   country = layers.get(c);
   localShapes=null; localAreas=null;

   // style must be 1 or 2; any other value leaves localShapes null and the size() call below
   // throws NullPointerException.
   if (style == 1) { localShapes = country.shapes;    localAreas = country.areas;    };
   if (style == 2) { localShapes = country.altShapes; localAreas = country.altAreas; };

   for(p=0;p<localShapes.size();p++)
   {
    shape = localShapes.get(p);
    for(int pt=0;pt<shape.points.size();pt++)
    {
     pnt = shape.points.get(pt);
     pnt.x = pnt.baseX;
     pnt.y = pnt.baseY;
    }
    // Areas are read with the shape index, so each areas list needs at least as many entries as
    // its shapes list.
    area = localAreas.get(p);
    area.x = area.baseX;
    area.y = area.baseY;
   }
   country.anchor.x = country.anchor.baseX;
   country.anchor.y = country.anchor.baseY;

   country.label.x  = country.label.baseX;
   country.label.y  = country.label.baseY;
   country.label.x2 = country.label.baseX2;
   country.label.y2 = country.label.baseY2;
  }
  bounds.left   = bounds.baseLeft;
  bounds.top    = bounds.baseTop;
  bounds.right  = bounds.baseRight;
  bounds.bottom = bounds.baseBottom;
 }

 /**
  * Scales about (0, 0) and compounds: factor 2 turns (3, 4) into (6, 8), and a second call gives
  * (12, 16).
  */
 public void scaleAll(int style, float factor)
 {
  CountryData country=null;
  ArrayList<MapShape> localShapes=null;
  ArrayList<MapArea>  localAreas=null;
  MapPointRecord   pnt=null;
  MapArea          area=null;
  MapShape         shape=null;
  int c=0, p=0;

  for(c=0; c<layers.size(); c++)
  {
   country = layers.get(c);
   localShapes=null; localAreas=null;

   if (style == 1) { localShapes = country.shapes;    localAreas = country.areas;    };
   if (style == 2) { localShapes = country.altShapes; localAreas = country.altAreas; };

   for(p=0;p<localShapes.size();p++)
   {
    shape = localShapes.get(p);
    for(int pt=0;pt<shape.points.size();pt++)
    {
     pnt = shape.points.get(pt);
     pnt.x = pnt.x * factor;
     pnt.y = pnt.y * factor;     
    }
    area = localAreas.get(p);
    area.x = area.x * factor;
    area.y = area.y * factor;
   }
   country.anchor.x = country.anchor.x * factor;
   country.anchor.y = country.anchor.y * factor;

   country.label.x  = country.label.x * factor;
   country.label.y  = country.label.y * factor;
   country.label.x2 = country.label.x2 * factor;
   country.label.y2 = country.label.y2 * factor;
  }
  bounds.left   = bounds.left * factor;
  bounds.top    = bounds.top * factor;
  bounds.right  = bounds.right * factor;
  bounds.bottom = bounds.bottom * factor;
 }

 /**
  * Stores the caller's references without copying them.
  */
 public void setSortLists(ArrayList<Integer> sortKeys, ArrayList<Integer> sortOrders)
 {
  try
  {
   this.sortKeys    = sortKeys;
   this.sortOrders  = sortOrders;
  }
  catch(Exception e)
  {
  };
 }

 /**
  * Offsets accumulate: two calls with horizontal 5 move a point 10 to the right.
  */
 public void translateAll(int style, float horizontal, float vertical)
 {
  CountryData country=null;
  ArrayList<MapShape> localShapes=null;
  ArrayList<MapArea>  localAreas=null;
  MapPointRecord   pnt=null;
  MapArea          area=null;
  MapShape         shape=null;
  int c=0, p=0;

  for(c=0; c<layers.size(); c++)
  {
   country = layers.get(c);
   localShapes=null; localAreas=null;

   if (style == 1) { localShapes = country.shapes;    localAreas = country.areas;    };
   if (style == 2) { localShapes = country.altShapes; localAreas = country.altAreas; };

   for(p=0;p<localShapes.size();p++)
   {
    shape = localShapes.get(p);
    for(int pt=0;pt<shape.points.size();pt++)
    {
     pnt = shape.points.get(pt);
     pnt.x = pnt.x + horizontal;
     pnt.y = pnt.y + vertical;
    }
    area = localAreas.get(p);
    area.x = area.x + horizontal;
    area.y = area.y + vertical;
   }
   country.anchor.x = country.anchor.x + horizontal;
   country.anchor.y = country.anchor.y + vertical;

   country.label.x  = country.label.x  + horizontal;
   country.label.y  = country.label.y  + vertical;
   country.label.x2 = country.label.x2 + horizontal;
   country.label.y2 = country.label.y2 + vertical;
  }
  bounds.left   = bounds.left + horizontal;
  bounds.top    = bounds.top + vertical;
  bounds.right  = bounds.right + horizontal;
  bounds.bottom = bounds.bottom + vertical;
 }

 /**
  * Absolute offset from base that discards earlier moves: two calls with horizontal 5 leave a
  * point 5 right of its base. The bounds depend on computeBounds having run.
  */
 public void translateFromBase(int style, float horizontal, float vertical)
 {
  CountryData country=null;
  ArrayList<MapShape> localShapes=null;
  ArrayList<MapArea>  localAreas=null;
  MapPointRecord   pnt=null;
  MapArea          area=null;
  MapShape         shape=null;
  int c=0, p=0;

  for(c=0; c<layers.size(); c++)
  {
   country = layers.get(c);
   localShapes=null; localAreas=null;

   if (style == 1) { localShapes = country.shapes;    localAreas = country.areas;    };
   if (style == 2) { localShapes = country.altShapes; localAreas = country.altAreas; };

   for(p=0;p<localShapes.size();p++)
   {
    shape = localShapes.get(p);
    for(int pt=0;pt<shape.points.size();pt++)
    {
     pnt = shape.points.get(pt);
     pnt.x = pnt.baseX + horizontal;
     pnt.y = pnt.baseY + vertical;
    }
    area = localAreas.get(p);
    area.x = area.baseX + horizontal;
    area.y = area.baseY + vertical;
   }
   country.anchor.x = country.anchor.baseX + horizontal;
   country.anchor.y = country.anchor.baseY + vertical;

   country.label.x  = country.label.baseX  + horizontal;
   country.label.y  = country.label.baseY  + vertical;
   country.label.x2 = country.label.baseX2 + horizontal;
   country.label.y2 = country.label.baseY2 + vertical;
  }
  bounds.left   = (bounds.baseLeft + horizontal);
  bounds.top    = (bounds.baseTop + vertical);
  bounds.right  = (bounds.baseRight + horizontal);
  bounds.bottom = (bounds.baseBottom + vertical);
 }

 /**
  * Bounds and the key index are not rebuilt until computeBounds runs again.
  */
 public void setLayers(ArrayList<CountryData> layers)
 {
  try
  {
   this.layers = layers;
  }
  catch(Exception e)
  {
  };
 }

};
