package app.map;

import java.util.ArrayList;

public class CountryData
{
 public int flagResId = 0;          // flag drawable resource id
 public CountryDetails details = null;
 public String code = "";           // country code (co_code), the key of the map layers
 public int id = 0;                 // position in array_all_countries, from 1
 public String continent = "";      // continent name
 public int kind = 0;               // kind (array index 3); 0 = not listed
 public int rank = 0;
 public int selectionMode = 0;      // group on the shown map: 0 none, 1, 2 (mc_mode)
 public ArrayList<MapArea>  areas     = new ArrayList<MapArea>();
 public ArrayList<MapShape> shapes    = new ArrayList<MapShape>();
 public ArrayList<MapArea>  altAreas  = new ArrayList<MapArea>();
 public ArrayList<MapShape> altShapes = new ArrayList<MapShape>();
 public MapPointRecord anchor = null;   // centre of the outline
 public MapBounds      label  = null;   // outline box, where the name is written

 public CountryData(int flagResId, CountryDetails details, String code, int id, String continent, int kind,
                    ArrayList<MapArea> areas, ArrayList<MapShape> shapes,
                    ArrayList<MapArea> altAreas, ArrayList<MapShape> altShapes,
                    MapPointRecord boundsMin, MapPointRecord boundsMax, int selectionMode)
 {
  this.flagResId     = flagResId;
  this.details       = details;
  this.code          = code;
  this.id            = id;
  this.rank          = id;
  this.continent     = continent;
  this.kind          = kind;
  this.areas         = areas;
  this.shapes        = shapes;
  this.altAreas      = altAreas;
  this.altShapes     = altShapes;
  this.selectionMode = selectionMode;
  details.count      = areas.size();
  anchor = new MapPointRecord((boundsMin.baseX + boundsMax.baseX) / 2.0f, (boundsMin.baseY + boundsMax.baseY) / 2.0f);
  label  = new MapBounds(0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f,0.0f, boundsMin.baseX, boundsMin.baseY, boundsMax.baseX, boundsMax.baseY);
 }
}
