/*
 * Carries one country record as parsed fields and lets Android pass it between components as a
 * Parcelable. The public constructor fills the fields from its arguments; the private Parcel
 * constructor, reached through CREATOR, rebuilds the same fields. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and with the same types, because a
 * Parcel stores values one after another with no field names.
 */
package results;

import android.os.Parcel;
import android.os.Parcelable;

// one row of array_all_countries
public class ResultItem implements Parcelable
{
 public String code;          // 0 country code
 public String outline;       // 1 outline
 public String altOutline;    // 2 outline used by the second map style
 public int kind;             // 3 kind ("8" = kept out of the database)
 public String imageName;     // 4 flag drawable name
 public int flagResId;        // 5 flag drawable
 public String resName;       // 7 name of the string resource with the localized name
 public String defaultName;   // 8 default name
 public String iso3Code;      // 9 ISO alpha-3 code
 public int continentId;      // 10 continent
 public int areaKm2;          // 11 area, km2
 public int population;       // 12 population
 public int gdp;              // 13 GDP, millions of USD

 public ResultItem(String code, String outline, String altOutline, int kind, String imageName,
                   String defaultName, String resName, int flagResId, int smallFlagResId, String iso3Code,
                   int continentId, int areaKm2, int population, int gdp)
 {
  this.code = code;
  this.outline = outline;
  this.altOutline = altOutline;
  this.kind = kind;
  this.imageName = imageName;
  this.defaultName = defaultName;
  this.resName = resName;
  this.flagResId = flagResId;
  this.iso3Code = iso3Code;
  this.continentId = continentId;
  this.areaKm2 = areaKm2;
  this.population = population;
  this.gdp = gdp;
 }

 /**
  * Reads the fields in exactly the order writeToParcel writes them; a new field must be added at
  * the same position in both places, or every later value would be read into the wrong field.
  */
 private ResultItem(Parcel in)
 {
  code = in.readString();
  outline = in.readString();
  altOutline = in.readString();
  kind = in.readInt();
  imageName = in.readString();
  flagResId = in.readInt();
  resName = in.readString();
  defaultName = in.readString();
  iso3Code = in.readString();
  continentId = in.readInt();
  areaKm2 = in.readInt();
  population = in.readInt();
  gdp = in.readInt();
 }

 public int describeContents()
 {
  // 0 because only strings and ints are written, with no file descriptors.
  return 0;
 }

 public void writeToParcel(Parcel out, int flags)
 {
  out.writeString(code);
  out.writeString(outline);
  out.writeString(altOutline);
  out.writeInt(kind);
  out.writeString(imageName);
  out.writeInt(flagResId);
  out.writeString(resName);
  out.writeString(defaultName);
  out.writeString(iso3Code);
  out.writeInt(continentId);
  out.writeInt(areaKm2);
  out.writeInt(population);
  out.writeInt(gdp);
 }

 /**
  * Android's Parcelable contract requires this public static CREATOR field. createFromParcel
  * routes to the private constructor, and newArray builds typed arrays for batches.
  */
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
