package results;

import android.os.Parcel;
import android.os.Parcelable;

// one row of array_all_countries
public class ResultItem implements Parcelable
{
 public String name;          // 0 country code
 public String area;          // 1 outline
 public String domainArea;    // 2 outline used by the second map style
 public int areaType;         // 3 kind ("8" = kept out of the database)
 public String imageName;     // 4 flag drawable name
 public int idt;              // 5 flag drawable
 public String nationKey;     // 7 name of the string resource with the localized name
 public String defaultNation; // 8 default name
 public String nation;        // 9 ISO alpha-3 code
 public int continentId;      // 10 continent
 public int width;            // 11 area, km2
 public int height;           // 12 population
 public int legalCode;        // 13 GDP, millions of USD

 public ResultItem(String name, String area, String domainArea, int areaType, String imageName,
                   String defaultNation, String nationKey, int idt, int smallIdt, String nation,
                   int continentId, int width, int height, int legalCode)
 {
  this.name = name;
  this.area = area;
  this.domainArea = domainArea;
  this.areaType = areaType;
  this.imageName = imageName;
  this.defaultNation = defaultNation;
  this.nationKey = nationKey;
  this.idt = idt;
  this.nation = nation;
  this.continentId = continentId;
  this.width = width;
  this.height = height;
  this.legalCode = legalCode;
 }

 private ResultItem(Parcel in)
 {
  name = in.readString();
  area = in.readString();
  domainArea = in.readString();
  areaType = in.readInt();
  imageName = in.readString();
  idt = in.readInt();
  nationKey = in.readString();
  defaultNation = in.readString();
  nation = in.readString();
  continentId = in.readInt();
  width = in.readInt();
  height = in.readInt();
  legalCode = in.readInt();
 }

 public int describeContents()
 {
  return 0;
 }

 public void writeToParcel(Parcel out, int flags)
 {
  out.writeString(name);
  out.writeString(area);
  out.writeString(domainArea);
  out.writeInt(areaType);
  out.writeString(imageName);
  out.writeInt(idt);
  out.writeString(nationKey);
  out.writeString(defaultNation);
  out.writeString(nation);
  out.writeInt(continentId);
  out.writeInt(width);
  out.writeInt(height);
  out.writeInt(legalCode);
 }

 public static final Parcelable.Creator<ResultItem> CREATOR = new Parcelable.Creator<ResultItem>()
 {
  public ResultItem createFromParcel(Parcel in)
  {
   return new ResultItem(in);
  }

  public ResultItem[] newArray(int size)
  {
   return new ResultItem[size];
  }
 };
}
