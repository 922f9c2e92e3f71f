/*
 * JUnit tests that render one fixed GET route through TheDoc and check fragments of the Markdown
 * with substring assertions. The render helper fills in defaults so that each test varies only the
 * parameters, headers, body parts or response it exercises.
 */
package txt

import io.mwielocha.writethedocs._
import org.junit.Assert._
import org.junit.Test

class TheDocTest {

  /**
   * Builds a required parameter with no default or description; the example is what the type is
   * guessed from when type is None.
   */
  private def value(name: String, example: String, `type`: Option[String] = None) =
    ValueDetails(name, Some(true), `type`, None, None, example)

  private def render(
      params: List[ValueDetails] = Nil,
      headers: List[ValueDetails] = Nil,
      body: List[BodyDetails] = Nil,
      responseType: String = "application/json",
      responseBody: Option[String] = Some("{}")): String = {
    val request = RequestDetails("get-item", "GET", "/items/{id}", "application/json", params, headers, body)
    val response = ResponseDetails(200, responseType, BodyDetails(None, None, responseBody))
    TheDoc("Items", List(RouteDetails(request, response, Some("Fetches an item.")))).body
  }

  @Test def rendersRouteDocumentation(): Unit = {
    val doc = render(
      params = List(ValueDetails("id", Some(true), Some("integer"), Some("1"), Some("item id"), "7")),
      body = List(BodyDetails(None, None, Some("""{"q": 1}"""))),
      responseBody = Some("""{"id": 7}"""))
    assertTrue(doc.contains("# Items\n"))
    assertTrue(doc.contains("[GET /items/{id}](#get-item)"))
    assertTrue(doc.contains("Fetches an item."))
    assertTrue(doc.contains("id | true | integer | 1 | item id | 7"))
    assertTrue(doc.contains("### Request body\n\n\n```json\n{\"q\": 1}\n```"))
    assertTrue(doc.contains("### Response 200\n(application/json)\n\n```json\n{\"id\": 7}\n```"))
  }

  @Test def guessesMissingTypeFromExampleWhileGivenTypeWins(): Unit = {
    // Traced: 1.5e3 reads as number, abc as string, an empty example leaves the type column blank,
    // and the explicit id type is kept instead of a type guessed from 42.
    val doc = render(params = List(value("n", "1.5e3"), value("s", "abc"), value("e", ""), value("g", "42", Some("id"))))
    assertTrue(doc.contains("n | true | number |"))
    assertTrue(doc.contains("s | true | string |"))
    assertTrue(doc.contains("e | true |  |"))
    assertTrue(doc.contains("g | true | id |"))
  }

  /**
   * application/hal+json gets a json-tagged fence, while text/plain gets an untagged one.
   */
  @Test def tagsOnlyJsonFences(): Unit = {
    assertTrue(render(responseType = "application/hal+json").contains("```json\n{}\n```"))
    assertTrue(render(responseType = "text/plain").contains("\n```\n{}\n```"))
  }

  /**
   * An empty body list prints no content; a part with no example prints its content type in
   * brackets inside the fence.
   */
  @Test def rendersRequestBodyParts(): Unit = {
    assertTrue(render().contains("### Request body\n\nno content\n"))
    val doc = render(body = List(
      BodyDetails(Some("meta"), None, Some("{}")),
      BodyDetails(Some("file"), Some("image/png"), None)))
    assertTrue(doc.contains("**meta:**\n\n```json\n{}\n```"))
    assertTrue(doc.contains("**file:**\n\n(image/png)\n```\n[image/png]\n```"))
  }

  @Test def printsMissingResponseBodyOutsideFence(): Unit = {
    val doc = render(responseBody = None)
    assertTrue(doc.contains("(application/json)\n\nno content"))
    assertFalse(doc.contains("```"))
  }

  /**
   * A table's heading appears only when its list is non-empty, checked here for parameters and
   * headers.
   */
  @Test def leavesOutEmptyTables(): Unit = {
    val doc = render()
    assertFalse(doc.contains("### URL Parameters"))
    assertFalse(doc.contains("### Request headers"))
    assertTrue(render(headers = List(value("Accept", "text/plain"))).contains("### Request headers"))
  }
}
