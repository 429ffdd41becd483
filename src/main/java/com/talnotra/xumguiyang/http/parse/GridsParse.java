/*
 * Parses the data array of a JSON body into Griddings records, one per element. Each record gets
 * its string fields copied, and the element's lons and lats arrays are split into string arrays of
 * coordinates. Unlike the other parsers here, it reads the data key rather than returnObj.
 * getInstance creates a single instance lazily.
 */
package com.talnotra.xumguiyang.http.parse;

import com.talnotra.xumguiyang.lide.Griddings;
import com.talnotra.xumguiyang.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 功能描述:  网络数据解析
 */
public class GridsParse {
    private static GridsParse mInstance;

    private GridsParse() {

    }

    public static GridsParse getInstance() {
        if(mInstance == null) {
            mInstance = new GridsParse();
        }

        return mInstance;
    }
    public List<Griddings> parseNote (String body){
        List<Griddings> gridListModel = null;

            // A null or empty body returns null, and so does a missing or empty data array.
            if (body != null && body.length() > 0) {
                try {
                    JSONObject returnObject = new JSONObject(body);
                    JSONArray NoteListArray = JsonUtil.getJSONArray(returnObject, "data");
                    if (NoteListArray == null) {
                        return null;
                    } else {
                        if (NoteListArray != null && NoteListArray.length() > 0) {
                            // The list is built before the loop. An exception at element i is
                            // logged, and grids 0 to i-1 are returned.
                            gridListModel = new ArrayList<>();
                            for (int i = 0; i < NoteListArray.length(); i++) {
                                JSONObject jsonNoteObject = NoteListArray.getJSONObject(i);
                                Griddings griddings = new Griddings();
                                griddings.setBgcode(JsonUtil.getString(jsonNoteObject ,"bgcode"));
                                griddings.setFid(JsonUtil.getString(jsonNoteObject ,"fid"));
                                griddings.setRoads(JsonUtil.getString(jsonNoteObject ,"roads"));
                                griddings.setBgname(JsonUtil.getString(jsonNoteObject ,"bgname"));
                                // lonArray must not be null. Calling toString on null throws and
                                // ends the parse, keeping the grids built so far.
                                JSONArray lonArray = JsonUtil.getJSONArray(jsonNoteObject,"lons");
                                // The coordinates are split from the array's JSON text once its
                                // brackets and quotes are removed, e.g. "[1.5,2.5]" gives "1.5"
                                // and "2.5".
                                String lon = lonArray.toString().replace("[", "").replace("]", "").replace("\"", "");
                                // lon is never null after the replace chain. The comma test needs
                                // at least two values, so "[1.5]" gives "1.5" and lons stays
                                // unset, as it also does for an empty array.
                                if(lon!=null && lon.contains(",") ) {
                                    // The pieces stay strings, in array order, and are not
                                    // converted to numbers.
                                    String[] lons = lon.split(",");
                                    griddings.setLons(lons);
                                }

                                // Latitudes follow the same path and rules as longitudes. The two
                                // arrays are split separately, so nothing here ties their counts
                                // together.
                                JSONArray latArray = JsonUtil.getJSONArray(jsonNoteObject,"lats");
                                String lat = latArray.toString().replace("[", "").replace("]", "").replace("\"", "");
                                if(lat!=null && lat.contains(",") ) {
                                    String[] lats = lat.split(",");
                                    griddings.setLats(lats);
                                }

                                // The remaining fields are copied as strings under their own JSON
                                // key names.
                                griddings.setGglh(JsonUtil.getString(jsonNoteObject ,"gglh"));
                                griddings.setHjws(JsonUtil.getString(jsonNoteObject ,"hjws"));
                                griddings.setSrzx(JsonUtil.getString(jsonNoteObject ,"srzx"));
                                griddings.setSzss(JsonUtil.getString(jsonNoteObject ,"szss"));
                                griddings.setBgsupervis(JsonUtil.getString(jsonNoteObject ,"bgsupervis"));
                                griddings.setBginfopers(JsonUtil.getString(jsonNoteObject ,"bginfopers"));
                                gridListModel.add(griddings);
                            }
                        }
                        return gridListModel;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        return gridListModel;
    }
}
