/*
 * Gson model for one project's full details. title and address are declared non-null; the rest are
 * nullable and may be absent. The nested classes give the list element shapes.
 */
package ru.talneren.superdom.data.http.model.response.data

import com.google.gson.annotations.SerializedName

/** One building project, as GET showcase/projects/{id} hands it (ProjectDetailsActivity). */
data class ProjectDetailsData(
    @SerializedName("title") val title: String,
    @SerializedName("address") val address: String,
    @SerializedName("metro") val metro: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("latitude") val latitude: Double?,
    @SerializedName("longitude") val longitude: Double?,
    @SerializedName("images") val images: List<String>?,
    @SerializedName("tags") val tags: List<String>?,
    @SerializedName("tiles") val tiles: List<Param>?,
    @SerializedName("characteristics") val characteristics: List<Param>?,
    @SerializedName("documents") val documents: List<Document>?,
    @SerializedName("offices") val offices: List<Office>?,
    @SerializedName("buildingProgress") val buildingProgress: BuildingProgressData?
) {
    /**
     * Title-value pair shared by the tiles and characteristics lists.
     */
    data class Param(@SerializedName("title") val title: String, @SerializedName("value") val value: String)

    /**
     * A titled link to one project document.
     */
    data class Document(@SerializedName("title") val title: String, @SerializedName("url") val url: String)

    /**
     * A sales or service office with its title and address.
     */
    data class Office(@SerializedName("title") val title: String, @SerializedName("address") val address: String)
}
