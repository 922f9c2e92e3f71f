/*
 * Builds two sample routes, a JSON user lookup and a multipart avatar upload, then prints the
 * Markdown that txt.TheDoc renders from them under one title.
 */
package io.mwielocha.writethedocs

// The library's start: builds two routes and prints their Markdown documentation.
object Example {

  def main(args: Array[String]): Unit = {

    // The id example 42 appears in the value column of the parameter table.
    val getUser = RouteDetails(
      RequestDetails("get-user", "GET", "/users/{id}", "application/json",
        params = List(ValueDetails("id", Some(true), None, None, Some("user id"), "42")),
        headers = List(ValueDetails("Authorization", Some(true), None, None, None, "Bearer abc")),
        body = Nil),
      ResponseDetails(200, "application/json", BodyDetails(None, None, Some("""{"id": 42, "name": "Ann"}"""))),
      Some("Fetches one user."))

    // The file part has no example body, so it renders as a bracketed content-type placeholder.
    val uploadAvatar = RouteDetails(
      RequestDetails("upload-avatar", "POST", "/users/{id}/avatar", "multipart/form-data",
        params = Nil,
        headers = Nil,
        body = List(
          BodyDetails(Some("meta"), Some("application/json"), Some("""{"caption": "me"}""")),
          BodyDetails(Some("file"), Some("image/png"), None))),
      ResponseDetails(204, "text/plain", BodyDetails(None, None, None)),
      None)

    println(txt.TheDoc("Users API", List(getUser, uploadAvatar)).body)
  }
}
