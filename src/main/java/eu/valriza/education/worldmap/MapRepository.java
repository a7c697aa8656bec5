/*
 * Builds the in-memory list of CountryData for every entry of the all-countries array resource.
 * loadAll reads the ResultItem list and resolves each localized name. It then calls createMapItem,
 * which loads a main and an alternative outline through ResultLoader before assembling the
 * country. Progress goes to the splash screen's ProgressListener while looping. getMaps returns
 * the list that loadAll fills, so loadAll must run first.
 */
package eu.valriza.education.worldmap;

import android.content.Context;

import app.map.CountryData;
import app.map.CountryDetails;

import app.util.AppUtils;
import app.util.AreaFormatter;

import results.ResultItem;
import results.ResultLoader;

import java.util.ArrayList;

public class MapRepository {

    /**
     * Never cleared, so each loadAll call appends to what earlier calls added.
     */
    private ArrayList<CountryData> mapList ;
    private Context context ;

    public MapRepository (Context context)
    {
        this.context = context ;
        mapList = new ArrayList<CountryData> () ;
    }

    /**
     * Returns null instead of throwing when any step fails, which lets loadAll skip the country
     * and continue with the rest.
     */
    private CountryData createMapItem (int flagResId, int id, String code, String outline, String altOutline, String imageName,
            String continent, int kind, String iso3Code, String localizedName,
            int areaKm2, int population, int gdp)
    {
        CountryData country = null ;
        try
        {
            CountryDetails details = new CountryDetails (localizedName, areaKm2, population, gdp) ;
            ResultLoader loader = new ResultLoader (context, outline, imageName, iso3Code) ;
            // load must run before areas, shapes or bounds are read from the loader.
            loader.load (id) ;
            // The alternative outline uses the same id, image name and ISO3 code; only its areas
            // and shapes are kept, and the bounds come from the main loader alone.
            ResultLoader altLoader = new ResultLoader (context, altOutline, imageName, iso3Code) ;
            altLoader.load (id) ;
            country = new CountryData (flagResId, details,  code, id, continent, kind,
                    loader.areas, loader.shapes,
                    altLoader.areas, altLoader.shapes,
                    loader.boundsMin, loader.boundsMax, 0) ;
        }
        catch (Exception ex)
        {
            ex.printStackTrace () ;
        }
        return (country) ;
    }

    public void loadAll (SplashActivity.LoadTask.ProgressListener progressListener)
    {
        // Counts entries since the last progress report.
        int position   = 0 ;
        ArrayList<String> results = new ArrayList<String> () ;
        ArrayList<ResultItem> countries = AreaFormatter.loadCountries (context, R.array.array_all_countries) ;
        for (int i = 0 ; i < countries.size () ; i++)
        {
            ResultItem rItem = countries.get (i) ;
            String localizedName = AppUtils.getStringByName (context, rItem.resName) ;
            // Falls back to the item's default name when no string resource resolves for its
            // resource name.
            if (localizedName.equals ("") == true)
            {
                localizedName = rItem.defaultName ;
            }
            // Ids are 1-based positions in the resource array, so a skipped country leaves a gap
            // in the ids rather than shifting later ones.
            CountryData item = createMapItem (rItem.flagResId,
                                        i+1,
                                        rItem.code,
                                        rItem.outline,
                                        rItem.altOutline,
                                        rItem.imageName,
                                        AreaFormatter.getContinentName (context, rItem.continentId),
                                        rItem.kind,
                                        rItem.iso3Code,
                                        localizedName,
                                        rItem.areaKm2,
                                        rItem.population,
                                        rItem.gdp) ;
            if (item != null)
            {
                mapList.add (item) ;
            }
            // postep raportowany co kilka pozycji oraz na ostatniej
            if ((position >= 10) || (i == (countries.size () - 1)))
            {
                // The percentage uses integer division before formatting. With 250 countries, i=10
                // gives 4 and the last entry, i=249, gives 99, so the final report never reads
                // 100.
                progressListener.publish (AppUtils.floatToString ((100 * i) / countries.size ()), context.getResources().getString (R.string.s_loading_map)) ;
                position = 0 ;
            }
            position++ ;
        }
    }

    /**
     * Returns the live list, not a copy, so callers see and share any later additions.
     */
    public ArrayList<CountryData> getMaps ()
    {
        return (mapList) ;
    }

    @Override
    public String toString ()
    {
        return ("count=" + mapList.size ()) ;
    }

}
