// Stands in for the auth library's checked auth error.
package N0

class l_2(message: String?) : Exception(message)
