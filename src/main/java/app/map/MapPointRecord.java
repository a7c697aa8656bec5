/*
 * Holds a point's fixed base position and a current position that starts equal to it and is moved
 * by callers. It round-trips through an Android Parcel as four floats.
 */
package app.map;

import android.os.Parcel;
import android.os.Parcelable;

public class MapPointRecord implements Parcelable
{
 public float baseX = 0.0f;
 public float baseY = 0.0f;
 public float x = 0.0f;
 public float y = 0.0f;

 public MapPointRecord(float x, float y)
 {
  baseX = x;
  baseY = y;
  this.x = baseX;
  this.y = baseY;
 }

  /**
   * Reads in the same order that writeToParcel writes: baseX, baseY, x, y.
   */
  private MapPointRecord(Parcel in)
  {
   baseX = in.readFloat();
   baseY = in.readFloat();
   x = in.readFloat();
   y = in.readFloat();
  }

  public String toString()
  {
   return("MapPointRecord");
  }

  public int describeContents()
  {
   return 0;
  }

  public void writeToParcel(Parcel out, int flags)
  {
   out.writeFloat(baseX);
   out.writeFloat(baseY);
   out.writeFloat(x);
   out.writeFloat(y);
  }

  public static final Parcelable.Creator<MapPointRecord> CREATOR = new Parcelable.Creator<MapPointRecord>() 
  {
	public MapPointRecord createFromParcel(Parcel in) 
    {
      return new MapPointRecord(in);
    }
    
    public MapPointRecord[] newArray(int size) 
    {
      return new MapPointRecord[size];
    }
  };

}
