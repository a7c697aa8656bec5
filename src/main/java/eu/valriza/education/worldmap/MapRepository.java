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

    private ArrayList<CountryData> mapList ;
    private Context context ;

    public MapRepository (Context context)
    {
        this.context = context ;
        mapList = new ArrayList<CountryData> () ;
    }

    private CountryData createMapItem (int idt, int id, String name, String area, String domainArea, String imageName,
            String groupType, int areaType, String nation, String lang,
            int width, int height, int legalCode)
    {
        CountryData job = null ;
        try
        {
            CountryDetails details = new CountryDetails (lang, width, height, legalCode) ;
            ResultLoader loader = new ResultLoader (context, area, imageName, nation) ;
            loader.load (id) ;
            ResultLoader zooom = new ResultLoader (context, domainArea, imageName, nation) ;
            zooom.load (id) ;
            job = new CountryData (idt, details,  name, id, groupType, areaType,
                    loader.areas, loader.shapes,
                    zooom.areas, zooom.shapes,
                    loader.boundsMin, loader.boundsMax, 0) ;
        }
        catch (Exception ex)
        {
            ex.printStackTrace () ;
        }
        return (job) ;
    }

    public void loadAll (SplashActivity.LoadTask.ProgressListener progressListener)
    {
        int position   = 0 ;
        ArrayList<String> results = new ArrayList<String> () ;
        ArrayList<ResultItem> countries = AreaFormatter.loadCountries (context, R.array.array_all_countries) ;
        for (int i = 0 ; i < countries.size () ; i++)
        {
            ResultItem rItem = countries.get (i) ;
            String nation = AppUtils.getStringByName (context, rItem.nationKey) ;
            if (nation.equals ("") == true)
            {
                nation = rItem.defaultNation ;
            }
            CountryData item = createMapItem (rItem.idt,
                                        i+1,
                                        rItem.name,
                                        rItem.area,
                                        rItem.domainArea,
                                        rItem.imageName,
                                        AreaFormatter.getContinentName (context, rItem.continentId),
                                        rItem.areaType,
                                        rItem.nation,
                                        nation,
                                        rItem.width,
                                        rItem.height,
                                        rItem.legalCode) ;
            if (item != null)
            {
                mapList.add (item) ;
            }
            // postep raportowany co kilka pozycji oraz na ostatniej
            if ((position >= 10) || (i == (countries.size () - 1)))
            {
                progressListener.publish (AppUtils.floatToString ((100 * i) / countries.size ()), context.getResources().getString (R.string.s_loading_map)) ;
                position = 0 ;
            }
            position++ ;
        }
    }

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
